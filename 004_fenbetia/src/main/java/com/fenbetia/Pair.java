package com.fenbetia;

/**
 * Simple typed pair class
 */
public class Pair<T,U> {
    public final T first;
    public final U second;

    /** @param first the first element
     * @param second the second element
     */
    public Pair(T first, U second) {
        this.first = first;
        this.second = second;
    }

    public static <T,U> Pair<T,U> of(T first, U second) {
        return new Pair<T,U>(first, second);
    }

    /**
     * Returns true if this object equals another object
     * @param o the other object
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        try {
            Pair<?,?> that = (Pair<?,?>) o;
            return (first != null ? first.equals(that.first) : that.first == null) &&
                   (second != null ? second.equals(that.second) : that.second == null);
        }
        catch (ClassCastException ex) {
            return false;
        }
    }

    /**
     * Returns the hash code value for this object
     * @return a hash code value for this object.
     */
    @Override public int hashCode() {
        final int prime = 37;
        int hash = 17;
        hash = prime * hash + (first == null ? 0 : first.hashCode());
        hash = prime * hash + (second == null ? 0 : second.hashCode());
        return hash;
    }

    /** Returns a string representation of the object
     * @return a string representation of the object
     */
    @Override public String toString() {
        return "("+first+","+second+")";
    }
}
