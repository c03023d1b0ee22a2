package com.fenbetia.accelerator;

import java.util.Set;

interface ResultsListener {
    void onResultsReady(Set<ScanEntry> result);
}
