package com.fenbetia;

/**
 * Error radius of an estimated location.
 */
class ThresholdCalculator {

    /**
     * @param location the estimated location
     * @return the radius in metres within which the location may lie
     */
    static int radiusFor(LocationFix location) {
        return location.getAccuracy();
    }
}
