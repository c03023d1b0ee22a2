package com.fenbetia;

import java.util.Comparator;

/**
 * Orders data files by full name, then by version.
 */
final class DataFileComparator implements Comparator<DataFile> {
    public int compare(DataFile a, DataFile b) {
        int result = a.getFullName().compareTo(b.getFullName());
        return result != 0 ? result : Integer.compare(a.getVersion(), b.getVersion());
    }
}
