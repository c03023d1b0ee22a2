package com.fenbetia;

/**
 * A pair of objects.
 * 
 * @param <T>
 *            the type of the first object
 * @param <U>
 *            the type of the second object
 */
public class Pair<T, U> {
    /**
     * Create a new pair.
     * 
     * @param first
     *            the first object
     * @param second
     *            the second object
     */

    public Pair(T first, U second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A shorthand for explicit specification of generic type.
     * 
     * @param first
     *            the first object
     * @param second
     *            the second object
     */
    public static <T, U> Pair<T, U> of(T first, U second) {
        return new Pair<T, U>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        try {

            @SuppressWarnings("unchecked")
            Pair<T, U> that = (Pair<T, U>) o;

            return ((this.first != null) ? this.first.equals(that.first)
                    : (that.first == null))
                    && ((this.second != null) ? this.second
                            .equals(that.second) : (that.second == null));
        }
        catch (ClassCastException cce) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + ((first == null) ? 0 : first.hashCode());
        return 37 * result + ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + "," + second + ")";
    }

    /**
     * The first object
     */
    public final T first;

    /**
     * The second object
     */
    public final U second;
}
