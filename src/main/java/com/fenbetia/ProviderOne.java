package com.fenbetia;

/**
 * The provider of the first known application id.
 */
class ProviderOne extends NamedProvider {
    ProviderOne(ProviderConfig config) {
        super(config, null);
    }
}
