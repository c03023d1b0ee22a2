package com.fenbetia;

/**
 * What a key is resolved against.
 */
public interface Query {
}
