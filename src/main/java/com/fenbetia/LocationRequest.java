package com.fenbetia;

/**
 * The id of the cell or access point being located.
 */
public class LocationRequest {
    private final long key;

    public LocationRequest(long key) {
        this.key = key;
    }

    long getKey() {
        return key;
    }

    /** Returns the key as 16 hexadecimal digits. */
    @Override
    public String toString() {
        return String.format("%016x", key);
    }
}
