package com.fenbetia;

/**
 * The positioning engine of legacy platforms; it supports no named feature.
 */
class SimpleEngine extends PositioningEngine {
    SimpleEngine(ProviderConfig config) {
    }

    @Override
    protected PositioningEngine createFor(ProviderConfig config) {
        return new SimpleEngine(config);
    }

    @Override
    public boolean supports(String name) {
        return false;
    }

    @Override
    public void reset() {
    }
}
