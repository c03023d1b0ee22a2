/*
 * Read-only view of five resolved int settings. create always builds the map-backed form from an
 * optional location limit and a settings map.
 */
package com.fenbetia.accelerator;

import java.util.Map;

public abstract class ResolvedSettings {
    public abstract int getLimit();

    public abstract int getCapacity();

    public abstract int getThreshold();

    public abstract int getBatchSize();

    public abstract int getSecondaryLimit();

    public static ResolvedSettings create(Integer locationLimit, Map<String, String> settings) {
        return new MapBackedSettings(locationLimit, settings);
    }
}
