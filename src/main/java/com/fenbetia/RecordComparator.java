package com.fenbetia;

import java.util.Comparator;

/**
 * Orders scan records by key, then by version.
 */
final class RecordComparator implements Comparator<ScanRecord> {
    public int compare(ScanRecord a, ScanRecord b) {
        int result = a.getKey().compareTo(b.getKey());
        return result != 0 ? result : Integer.compare(a.getVersion(), b.getVersion());
    }
}
