package com.fenbetia;

/**
 * A region that tells whether an estimated location lies within it.
 */
public interface Region {

    /**
     * Classifies the location against the region
     * @param location the estimated location, with error estimates
     * @return the status, the distance to the border and the fraction inside
     */
    ValueRecord classify(LocationFix location);
}
