package com.fenbetia;

import java.util.Comparator;
import java.util.Map;

/**
 * Returns according to the relative order of entry values.
 * 
 */
class EntryValueComparator implements Comparator<Map.Entry<DataFile, Integer>> {
    final Aggregator owner;

    /**
     * A new entry comparator for an aggregator.
     * 
     * @param owner
     *            of this comparator
     */
    EntryValueComparator(Aggregator owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Map.Entry<DataFile, Integer> e1, Map.Entry<DataFile, Integer> e2) {
        return e1.getValue().compareTo(e2.getValue());
    }
}
