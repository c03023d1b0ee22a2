package com.fenbetia;

/**
 * A test on items of one type.
 */
public interface Filter<T> {
    boolean matches(T item);
}
