/*
 * Builds location providers: a non-null override supplies one through withConfig. Otherwise the
 * current default provider type is mapped through ModeMap to a GPS source, a GPS source wrapped by
 * ServiceBridge, or the do-nothing NONE provider.
 */
package com.fenbetia;

import java.util.List;

public abstract class LocationProvider2 extends ListenerHolder {

    public static final LocationProvider2 NONE = new NoOpLocationProvider();

    private static LocationProvider2 override = null;

    protected abstract LocationProvider2 withConfig(ProviderConfig providerConfig) throws ProviderException2;

    public abstract String getName();

    public abstract boolean setActive(boolean active);

    public abstract void start() throws ProviderException2;

    public abstract void stop();

    public abstract void processSamples(List<Sample> samples);

    public static LocationProvider2 create(ProviderConfig providerConfig) throws ProviderException2 {
        if (override == null) {
            return selectProvider(providerConfig);
        }
        return override.withConfig(providerConfig);
    }

    /**
     * Any mode outside 1 to 3 falls through to a null result, which create passes back to its
     * caller.
     */
    private static LocationProvider2 selectProvider(ProviderConfig providerConfig) {
        switch (ModeMap.modes[DefaultProviderType.current.ordinal()]) {
            case 1:
                return GpsSource.create(providerConfig);
            case 2:
                return ServiceBridge.transform(providerConfig, GpsSource.create(providerConfig));
            case 3:
                return NONE;
        }
        return null;
    }
}
