package com.fenbetia.accelerator;

import com.fenbetia.Age;
import com.fenbetia.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A named cache of scans whose entries expire by age; its listener decides which entries to keep.
 */
class ScanCache {
    final Logger logger = Logger.getLogger(ScanCache.class);
    final String cacheName;
    final ScanTracker tracker;
    final ScanEventListener listener;
    final List<ScanEntry> entries = new ArrayList<ScanEntry>();
    Runnable pendingTask;
    Runnable pendingAgeTask;
    boolean closed;

    ScanCache(String cacheName, ScanTracker tracker, ScanEventListener listener) {
        this.cacheName = cacheName;
        this.tracker = tracker;
        this.listener = listener;
    }

    void expireByAge(Age age) {
        for (Iterator<ScanEntry> it = entries.iterator(); it.hasNext(); ) {
            ScanEntry entry = it.next();
            if (!listener.shouldKeep(entry, age)) {
                it.remove();
                listener.onExpired(entry);
            }
        }
    }
}
