package com.fenbetia;

/**
 * A table entry found by a search: its time and the bit offset of its position.
 */
final class Match {
    final long time;
    final long position;

    Match(long time, long position) {
        this.time = time;
        this.position = position;
    }

    /** Returns true if this entry lies nearer the target time than the other. */
    boolean isBetterThan(Match other, long target) {
        return Math.abs(time - target) < Math.abs(other.time - target);
    }
}
