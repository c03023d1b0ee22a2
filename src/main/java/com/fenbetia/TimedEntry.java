package com.fenbetia;

/**
 * A result record with the time it was taken.
 */
public class TimedEntry implements ValueKey {
    private final long timestamp;
    private final ValueRecord record;

    public TimedEntry(long timestamp, ValueRecord record) {
        this.timestamp = timestamp;
        this.record = record;
    }

    long getTimestamp() {
        return timestamp;
    }

    ValueRecord getRecord() {
        return record;
    }
}
