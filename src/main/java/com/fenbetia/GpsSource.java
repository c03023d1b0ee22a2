package com.fenbetia;

import java.util.List;

/**
 * The sample-based provider built for a configuration on a plain platform: it runs
 * between start and stop, and while it is active it tells its listener of each batch of samples.
 */
final class GpsSource extends LocationProvider2 {
    private boolean active;

    private GpsSource() {
    }

    public static LocationProvider2 create(ProviderConfig config) {
        return new GpsSource();
    }

    @Override
    protected LocationProvider2 withConfig(ProviderConfig config) {
        return create(config);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public synchronized boolean setActive(boolean active) {
        boolean was = this.active;
        this.active = active;
        return was;
    }

    @Override
    public void start() {
        setActive(true);
    }

    @Override
    public void stop() {
        setActive(false);
    }

    @Override
    public void processSamples(List<Sample> samples) {
        synchronized (this) {
            if (!active) {
                return;
            }
        }
        notifyListener();
    }
}
