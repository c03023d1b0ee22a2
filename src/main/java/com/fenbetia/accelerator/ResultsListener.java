/*
 * Declares one callback that receives a set of scan entries.
 */
package com.fenbetia.accelerator;

import java.util.Set;

public interface ResultsListener {
    void onResultsReady(Set<ScanEntry> result);
}
