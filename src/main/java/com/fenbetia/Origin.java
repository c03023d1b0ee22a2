package com.fenbetia;

/**
 * The source a location was read from, such as the id of an access point.
 */
public final class Origin implements Comparable<Origin> {
    private final String id;

    public Origin(String id) {
        this.id = id;
    }

    @Override
    public int compareTo(Origin other) {
        return id.compareTo(other.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Origin && ((Origin) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
