package com.fenbetia;

import java.util.Comparator;

/**
 * Orders cache file names by file name, then by version number.
 */
final class VersionComparator implements Comparator<CacheFileName> {
    public int compare(CacheFileName a, CacheFileName b) {
        int result = a.buildFileName().compareTo(b.buildFileName());
        return result != 0 ? result : Integer.compare(a.getNumber(), b.getNumber());
    }
}
