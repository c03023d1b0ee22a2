package com.fenbetia;

/**
 * A table entry found for a key, with the values of the segment that held it.
 */
final class SearchResult {
    final LatLng point;
    final int[] values;
    final long[] ranges;
    final int timeDelta;

    SearchResult(PositionFix found, long[] ranges) {
        this.point = found.point;
        this.values = found.svCodes;
        this.ranges = ranges;
        this.timeDelta = found.timeDelta;
    }
}
