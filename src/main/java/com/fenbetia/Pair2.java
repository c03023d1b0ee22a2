package com.fenbetia;

/**
 * Two values, ordered by the first, then by the second.
 */
final class Pair2<A extends Comparable<? super A>, B extends Comparable<? super B>> implements Comparable<Pair2<A, B>> {
    private final A first;
    private final B second;

    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    static <A extends Comparable<? super A>, B extends Comparable<? super B>> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    public int compareTo(Pair2<A, B> other) {
        int result = first.compareTo(other.first);
        return result != 0 ? result : second.compareTo(other.second);
    }
}
