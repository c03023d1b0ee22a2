package com.fenbetia;

/**
 * The fixes seen so far.
 */
public interface SampleHistory {
    /**
     * Returns the newest fix, or null if there is none.
     */
    LocationFix latest();

    /**
     * Returns the fixes taken within the given milliseconds before the given time.
     */
    Iterable<LocationFix> recentSamples(Age reference, long windowMillis);
}
