package com.fenbetia;

/**
 * Holds providers by key.
 */
public interface Provider2 {
    /**
     * Returns the provider held for the key with its index, or null if none is held.
     */
    Pair<Provider, Integer> lookup(Source key) throws ResolveException;
}
