/*
 * Maps each scan-key entry to a pair made of its location fix's primary and secondary counts,
 * which this KeyComparator subclass supplies as its key.
 */
package com.fenbetia;

import java.util.Map;

class EntryPairMapper extends KeyComparator<Map.Entry<ScanKey, LocationFix>, ComparablePair<Integer, Integer>> {
    private EntryPairMapper() {
    }

    @Override
    public ComparablePair<Integer, Integer> key(Map.Entry<ScanKey, LocationFix> entry) {
        return ComparablePair.of(entry.getValue().getPrimaryCount(), entry.getValue().getSecondaryCount());
    }
}
