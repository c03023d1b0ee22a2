package com.fenbetia;

/**
 * Resolves the provider for a key.
 */
interface ResolverFactory {
    Pair<Provider, Integer> resolve(Provider2 provider, Source key) throws ResolveException;
}
