package com.fenbetia;

/**
 * Reads a value from text.
 */
public interface Parser<T> {
    T parse(String text) throws NumberFormatException;
}
