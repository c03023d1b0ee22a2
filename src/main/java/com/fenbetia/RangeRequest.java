package com.fenbetia;

/**
 * The id of the beacon being looked up over a range of times.
 */
public class RangeRequest {
    private final long key;

    public RangeRequest(long key) {
        this.key = key;
    }

    long getKey() {
        return key;
    }
}
