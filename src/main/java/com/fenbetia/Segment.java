package com.fenbetia;

/**
 * A chunk of a table segment that may hold the searched time: its bit
 * offset, bit length and the time its entries are deltas from.
 */
final class Segment {
    final long start;
    final int length;
    final long time;

    Segment(long start, int length, long time) {
        this.start = start;
        this.length = length;
        this.time = time;
    }
}
