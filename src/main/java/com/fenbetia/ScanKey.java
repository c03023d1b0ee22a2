package com.fenbetia;

import java.util.List;

/**
 * The key of a scan: its samples and the location records read in it.
 */
public interface ScanKey {
    List<Sample> getSamples();

    List<LocationRecord> getRecords();
}
