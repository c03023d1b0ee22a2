package com.fenbetia;

/**
 * The table entry nearest a target time: its point, its codes and its time
 * less the target time.
 */
final class PositionFix {
    /** The point of the entry. */
    final LatLng point;
    final int[] svCodes;
    final int timeDelta;

    PositionFix(LatLng point, int[] codes, int timeDelta) {
        this.point = point;
        this.svCodes = codes;
        this.timeDelta = timeDelta;
    }
}
