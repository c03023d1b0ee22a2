package com.fenbetia;

/**
 * The provider of the second known application id.
 */
class ProviderTwo extends NamedProvider {
    ProviderTwo(ProviderConfig config) {
        super(config, null);
    }
}
