package com.fenbetia.accelerator;

import java.util.Set;

class NoOpResultsListener implements ResultsListener {

    final ScanTracker scanTracker;

    NoOpResultsListener(ScanTracker scanTracker) {
        this.scanTracker = scanTracker;
    }

    public void onResultsReady(Set<ScanEntry> result) {
    }
}
