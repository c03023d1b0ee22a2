package com.fenbetia;

/**
 * Gives the weight of a sample from its age within a window.
 */
interface Interpolator {
    /**
     * Returns the weight, never negative, of a sample the given seconds old in a window of the given seconds.
     */
    double interpolate(double elapsed, double window);
}
