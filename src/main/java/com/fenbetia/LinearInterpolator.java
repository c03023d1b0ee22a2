package com.fenbetia;

/**
 * Weights falling linearly from 1 for a new sample to 0 at the end of the window.
 */
final class LinearInterpolator implements Interpolator {
    LinearInterpolator(SignalAnalyzer analyzer) {
    }

    public double interpolate(double elapsed, double window) {
        return Math.max(0., 1. - elapsed / window);
    }
}
