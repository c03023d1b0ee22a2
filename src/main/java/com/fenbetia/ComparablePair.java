/*
 * Pairs are built only through the of factory and ordered lexicographically: the second values are
 * compared only when the first ones tie.
 */
package com.fenbetia;

/**
 * Two values, ordered by the first, then by the second.
 */
final class ComparablePair<A extends Comparable<? super A>, B extends Comparable<? super B>> implements Comparable<ComparablePair<A, B>> {
    private final A first;
    private final B second;

    private ComparablePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    static <A extends Comparable<? super A>, B extends Comparable<? super B>> ComparablePair<A, B> of(A first, B second) {
        return new ComparablePair<A, B>(first, second);
    }

    public int compareTo(ComparablePair<A, B> other) {
        // A null first value in this pair throws a NullPointerException here, since compareTo is
        // called on it.
        int result = first.compareTo(other.first);
        return result != 0 ? result : second.compareTo(other.second);
    }
}
