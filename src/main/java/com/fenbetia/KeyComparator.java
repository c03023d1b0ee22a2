package com.fenbetia;

import java.util.Comparator;

public abstract class KeyComparator<T, U extends Comparable<? super U>> implements Comparator<T> {
    public int compare(T t, T t2) {
        return key(t).compareTo(key(t2));
    }

    public abstract U key(T t);
}
