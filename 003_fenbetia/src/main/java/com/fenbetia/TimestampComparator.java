package com.fenbetia;

import java.util.Comparator;

/**
 * An entry comparator for sorting records by timestamp.
 * 
 */
final class TimestampComparator implements Comparator<TimedEntry> {
    @Override
    public int compare(TimedEntry a, TimedEntry b) {
        if (a.record.getTimestamp() > b.record.getTimestamp()) return 1;
        if (a.record.getTimestamp() < b.record.getTimestamp()) return -1;
        return 0;
    }
}
