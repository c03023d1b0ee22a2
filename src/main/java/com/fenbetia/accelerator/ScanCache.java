package com.fenbetia.accelerator;

import com.fenbetia.Age;
import com.fenbetia.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A named cache of scans whose entries expire by age.
 */
public class ScanCache {
    final Logger logger = Logger.getLogger(ScanCache.class);
    final String cacheName;
    final ScanTracker tracker;
    public final List<ScanEntry> entries = new ArrayList<ScanEntry>();
    Runnable pendingTask;
    Runnable pendingAgeTask;
    public boolean closed;

    public ScanCache(String cacheName, ScanTracker tracker) {
        this.cacheName = cacheName;
        this.tracker = tracker;
    }

    /**
     * Drops the entries taken before the given time.
     */
    void expireByAge(Age age) {
        for (Iterator<ScanEntry> it = entries.iterator(); it.hasNext(); ) {
            if (it.next().age.compareTo(age) < 0) {
                it.remove();
            }
        }
    }
}
