package com.fenbetia;

/**
 * A point in time, in milliseconds.
 */
public final class Age implements Comparable<Age> {
    public static int flags;

    private final long millis;

    Age(long millis) {
        this.millis = millis;
    }

    /**
     * Returns the current time.
     */
    public static Age now() {
        return new Age(System.currentTimeMillis());
    }

    /**
     * Returns the time the given number of milliseconds after another.
     */
    public static Age offset(long delta, Age base) {
        return new Age(base.millis + delta);
    }

    /**
     * Returns the milliseconds from this time until a later one.
     */
    public long elapsedUntil(Age later) {
        return later.millis - millis;
    }

    @Override
    public int compareTo(Age other) {
        return Long.compare(millis, other.millis);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Age && ((Age) o).millis == millis;
    }

    @Override
    public int hashCode() {
        return (int) (millis ^ (millis >>> 32));
    }

    @Override
    public String toString() {
        return Long.toString(millis);
    }
}
