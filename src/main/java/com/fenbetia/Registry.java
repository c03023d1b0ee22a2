package com.fenbetia;

import java.util.Map;

/**
 * A registry of providers: the provider, with its index, held for each key.
 */
public class Registry implements Provider2 {
    private final Map<Source, Pair<Provider, Integer>> providers;

    public Registry(Map<Source, Pair<Provider, Integer>> providers) {
        this.providers = providers;
    }

    public Pair<Provider, Integer> lookup(Source key) {
        return providers.get(key);
    }
}
