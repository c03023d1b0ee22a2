package com.fenbetia;

/**
 * Looks up the fix of a key, paired with a count.
 */
public interface LookupMapper {
    Pair<Fix, Integer> lookup(Key key, Query query) throws DecodeException;
}
