package com.fenbetia;

/**
 * A table entry found for a key, with the values of the segment that held it.
 */
final class SearchResult {
    final LatLng fix;
    final int[] values;
    final long[] ranges;
    final int count;

    SearchResult(Fix2 found, long[] ranges) {
        this.fix = found.point;
        this.values = found.svCodes;
        this.ranges = ranges;
        this.count = found.timeDelta;
    }
}
