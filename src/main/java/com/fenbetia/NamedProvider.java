package com.fenbetia;

/**
 * A location provider known by name: it keeps the last position time and accuracy it is
 * given as its status and tells its listener of each, until it is stopped.
 */
class NamedProvider extends LocationProvider {
    private final LocationFix status = new LocationFix();
    private boolean active = true;

    NamedProvider(ProviderConfig config, String name) {
    }

    @Override
    protected LocationProvider create(ProviderConfig config, String packageName) {
        return new NamedProvider(config, packageName);
    }

    @Override
    public void setPosition(long timestamp) {
        synchronized (this) {
            if (!active) {
                return;
            }
            status.setTime(timestamp);
        }
        notifyListener();
    }

    @Override
    public void setPositionAndAccuracy(long timestamp, float hpe) {
        synchronized (this) {
            if (!active) {
                return;
            }
            status.setTime(timestamp);
            status.setAccuracy(Math.round(hpe));
        }
        notifyListener();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }

    @Override
    public synchronized void stop() {
        active = false;
    }

    @Override
    public synchronized LocationFix getStatus() {
        return status;
    }
}
