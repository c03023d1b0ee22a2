package com.fenbetia;

/**
 * Weights falling quadratically from 1 for a new sample to 0 at the end of the window, so that the
 * newest samples count most.
 */
final class FineInterpolator implements Interpolator {
    FineInterpolator(SignalAnalyzer analyzer) {
    }

    public double interpolate(double elapsed, double window) {
        double w = Math.max(0., 1. - elapsed / window);
        return w * w;
    }
}
