package com.fenbetia;

/**
 * The id of the beacon being looked up.
 */
class BeaconRequest {
    private final long key;

    BeaconRequest(long key) {
        this.key = key;
    }

    long getKey() {
        return key;
    }
}
