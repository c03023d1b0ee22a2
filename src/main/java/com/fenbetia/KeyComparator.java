/*
 * Orders items by the natural order of a key that subclasses extract, calling key once per side on
 * every compare.
 */
package com.fenbetia;

import java.util.Comparator;

public abstract class KeyComparator<T, U extends Comparable<? super U>> implements Comparator<T> {
    public int compare(T a, T b) {
        return key(a).compareTo(key(b));
    }

    public abstract U key(T item);
}
