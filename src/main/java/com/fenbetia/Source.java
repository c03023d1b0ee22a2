package com.fenbetia;

/**
 * A source of readings, such as an access point, with its current type. Sources with the same
 * origin are the same source, whatever their type.
 */
public final class Source {
    public static boolean debugging;

    private final Origin origin;
    private final SourceType type;

    public Source(Origin origin, SourceType type) {
        this.origin = origin;
        this.type = type;
    }

    public SourceType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Source && ((Source) o).origin.equals(origin);
    }

    @Override
    public int hashCode() {
        return origin.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(origin);
    }
}
