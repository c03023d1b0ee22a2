package com.fenbetia;

/**
 * Typed view of a raw settings store: every key is read under the store's name,
 * a stored value is kept within its range, and a missing or unreadable one gives the default.
 */
public class PreferenceStore {
    private final SettingsStore store;
    private final String name;

    public PreferenceStore(SettingsStore store, String name) {
        this.store = store;
        this.name = name;
    }

    public String getString(String key, String defaultValue) {
        String value = store.getValue(name + key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = store.getValue(name + key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defaultValue, int min, int max) {
        String value = store.getValue(name + key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return MathUtils.clamp(Integer.parseInt(value.trim()), min, max);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue, float min, float max) {
        String value = store.getValue(name + key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return MathUtils.clamp(Float.parseFloat(value.trim()), min, max);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
