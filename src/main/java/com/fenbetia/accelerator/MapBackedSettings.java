/*
 * Fixes one set of settings values at construction. The limit comes from the settings map, else
 * from the override, else from the configured default, and the threshold copies it. Capacity and
 * batch size are always 100, and the secondary limit comes from ConfigValues.
 */
package com.fenbetia.accelerator;

import java.util.Map;

/**
 * Settings resolved from an override value, a settings map and default values.
 */
class MapBackedSettings extends ResolvedSettings {
    private final int limit;
    private final int capacity;
    private final int threshold;
    private final int batchSize;
    private final int secondaryLimit;

    MapBackedSettings(Integer overrideLimit, Map<String, String> settings) {
        this.limit = pickValue(overrideLimit,
                SettingsFormatter.getInteger(settings, ConfigValues.keyLocationCount),
                ConfigValues.getLocationCount());
        this.threshold = limit;
        this.capacity = 100;
        this.batchSize = 100;
        this.secondaryLimit = ConfigValues.getSecondaryLimitOverride(settings);
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public int getThreshold() {
        return threshold;
    }

    @Override
    public int getBatchSize() {
        return batchSize;
    }

    @Override
    public int getSecondaryLimit() {
        return secondaryLimit;
    }

    private static int pickValue(Integer overrideValue, Integer serverValue, int defaultValue) {
        // The map value wins even when an override is given. Override 5 with a map value of 10
        // gives 10; with no map value it gives 5; with neither it gives the default.
        if (serverValue != null) {
            return serverValue;
        }
        return (overrideValue == null) ? defaultValue : overrideValue;
    }
}
