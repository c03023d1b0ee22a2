package com.fenbetia.accelerator;

import java.util.Map;

abstract class ResolvedSettings {
    abstract int getLimit();

    abstract int getCapacity();

    abstract int getThreshold();

    abstract int getBatchSize();

    abstract int getSecondaryLimit();

    static ResolvedSettings create(Integer locationLimit, Map<String, String> settings) {
        return new MapBackedSettings(locationLimit, settings);
    }
}
