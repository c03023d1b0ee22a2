package com.fenbetia;

/**
 * Equal weights for all samples within the window, none for older ones.
 */
final class CoarseInterpolator implements Interpolator {
    CoarseInterpolator(SignalAnalyzer analyzer) {
    }

    public double interpolate(double elapsed, double window) {
        return elapsed <= window ? 1. : 0.;
    }
}
