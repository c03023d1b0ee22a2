/*
 * A LocationProvider that does nothing. create hands back this same instance, position updates and
 * stop are ignored, it is never available or active, and getStatus gives null.
 */
package com.fenbetia;

/**
 * The provider of type NONE: never available, never active, and without a status.
 */
class DefaultProvider extends LocationProvider {
    @Override
    protected LocationProvider create(ProviderConfig config, String packageName) {
        // The config and package name are ignored, so every caller gets this one instance back.
        return this;
    }

    @Override
    public void setPosition(long timestamp) {
    }

    @Override
    public void setPositionAndAccuracy(long timestamp, float hpe) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void stop() {
    }

    @Override
    public LocationFix getStatus() {
        // Callers get null, not a LocationFix, from this provider.
        return null;
    }
}
