package com.fenbetia;

import java.util.HashMap;

/**
 * Map from a key to a collection of estimates
 * 
 */
class MultiValueMap extends HashMap<Key, EstimateList> {
    private MultiValueMap() {
    }

    /**
     * add key to map, creating value set if needed
     * 
     * @param key
     *            to use
     * @param estimate
     *            to add
     */
    public void addValue(Key key, Estimate estimate) {
        EstimateList list = get(key);
        if (list == null) {
            list = new EstimateList();
            put(key, list);
        }

        list.add(estimate);
    }
}
