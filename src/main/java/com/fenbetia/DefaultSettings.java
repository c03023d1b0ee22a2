/*
 * Keeps settings in one static map shared by every DefaultSettings, whatever its context. Reads,
 * writes and reset all lock that map.
 */
package com.fenbetia;

import java.util.HashMap;
import java.util.Map;

/**
 * The default settings store: values are kept in memory, shared by every store it hands out.
 */
class DefaultSettings extends SettingsStore {
    /**
     * The map is static, so a reset on any store clears the values seen by all stores.
     */
    private static final Map<String, String> values = new HashMap<String, String>();

    DefaultSettings(ProviderConfig context) {
    }

    @Override
    protected SettingsStore forContext(ProviderConfig context) {
        // The constructor ignores the context, so the new store sees the same values.
        return new DefaultSettings(context);
    }

    @Override
    public String getValue(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    @Override
    public boolean setValue(String key, String newValue) {
        synchronized (values) {
            values.put(key, newValue);
        }
        // Always reports success. A null value is stored as null, and getValue then returns null
        // just as for a missing key.
        return true;
    }

    @Override
    public boolean isAllowed(String key) {
        // Every key is allowed.
        return true;
    }

    @Override
    public void reset() {
        synchronized (values) {
            values.clear();
        }
    }
}
