package com.fenbetia;

/**
 * The positioning engine built over a provider configuration.
 */
class ContextEngine extends SimpleEngine {
    ContextEngine(ProviderConfig config) {
        super(config);
    }

    @Override
    protected PositioningEngine createFor(ProviderConfig config) {
        return new ContextEngine(config);
    }
}
