package com.fenbetia.accelerator;

/**
 * The id of a tracked fence: the key it belongs to and its code under that key.
 */
public final class FenceId {
    public final String key;
    public final int code;

    public FenceId(String key, int code) {
        this.key = key;
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FenceId && ((FenceId) o).key.equals(key) && ((FenceId) o).code == code;
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + code;
    }
}
