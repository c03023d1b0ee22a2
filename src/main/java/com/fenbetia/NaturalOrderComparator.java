package com.fenbetia;

import java.util.Comparator;

/**
 * Orders objects by their natural order (they must be {@link Comparable}).
 */
final class NaturalOrderComparator implements Comparator<Object> {
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        return ((Comparable<Object>) a).compareTo(b);
    }
}
