package com.fenbetia;

import java.util.Comparator;

/**
 * Orders samples by their natural order.
 */
final class SampleComparator implements Comparator<Sample> {
    static final Comparator<Sample> INSTANCE = new SampleComparator();

    public int compare(Sample a, Sample b) {
        return a.compareTo(b);
    }
}
