package com.fenbetia;

import java.util.Comparator;

/**
 * Orders cached file names by file name, then by revision.
 */
final class NameComparator implements Comparator<CachedFileName> {
    public int compare(CachedFileName a, CachedFileName b) {
        int result = a.toFileName().compareTo(b.toFileName());
        return result != 0 ? result : Integer.compare(a.getRevision(), b.getRevision());
    }
}
