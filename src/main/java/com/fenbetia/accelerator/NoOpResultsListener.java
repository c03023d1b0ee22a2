/*
 * Results listener whose callback ignores each result set it gets, while holding a scan tracker
 * reference.
 */
package com.fenbetia.accelerator;

import java.util.Set;

public class NoOpResultsListener implements ResultsListener {

    final ScanTracker scanTracker;

    public NoOpResultsListener(ScanTracker scanTracker) {
        this.scanTracker = scanTracker;
    }

    public void onResultsReady(Set<ScanEntry> result) {
    }
}
