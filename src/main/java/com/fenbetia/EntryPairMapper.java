package com.fenbetia;

import java.util.Map;

class EntryPairMapper extends KeyComparator<Map.Entry<ScanKey, LocationFix>, Pair2<Integer, Integer>> {
    private EntryPairMapper() {
    }

    @Override
    public Pair2<Integer, Integer> key(Map.Entry<ScanKey, LocationFix> entry) {
        return Pair2.of(entry.getValue().getPrimaryCount(), entry.getValue().getSecondaryCount());
    }
}
