package com.fenbetia;

import java.util.Comparator;

/**
 * An entry comparator for sorting records by timestamp.
 * 
 */
final class TimestampComparator implements Comparator<TimedEntry> {
    @Override
    public int compare(TimedEntry a, TimedEntry b) {
        if (a.getTimestamp() > b.getTimestamp()) return 1;
        if (a.getTimestamp() < b.getTimestamp()) return -1;
        return 0;
    }
}
