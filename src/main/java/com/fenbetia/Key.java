package com.fenbetia;

/**
 * A key whose fix is found through a query.
 */
public interface Key {
    Fix resolve(Query query) throws DecodeException;
}
