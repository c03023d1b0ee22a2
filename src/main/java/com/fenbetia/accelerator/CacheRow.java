/*
 * Immutable key for one cached row, compared by id, name and type so it works in hash-based sets
 * and maps.
 */
package com.fenbetia.accelerator;

/**
 * The key of one cached row: its id, name and type.
 */
public final class CacheRow {
    public final long id;
    public final String name;
    public final int type;

    CacheRow(long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheRow)) {
            return false;
        }
        CacheRow other = (CacheRow) o;
        return other.id == id && other.type == type
                && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Folds the long id's two halves with XOR, then mixes in the name (0 when null) and the
        // type with factor 31, consistent with equals.
        return 31 * (31 * (int) (id ^ (id >>> 32)) + (name == null ? 0 : name.hashCode())) + type;
    }
}
