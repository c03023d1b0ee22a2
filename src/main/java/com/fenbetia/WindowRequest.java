package com.fenbetia;

/**
 * The id of the beacon being looked up within a window of times.
 */
public class WindowRequest {
    private final long key;

    public WindowRequest(long key) {
        this.key = key;
    }

    long getKey() {
        return key;
    }
}
