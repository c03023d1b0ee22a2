package com.fenbetia;

/**
 * The id of the beacon being looked up.
 */
public class BeaconRequest {
    private final long key;

    public BeaconRequest(long key) {
        this.key = key;
    }

    long getKey() {
        return key;
    }
}
