package com.fenbetia.accelerator;

import java.util.Map;

/**
 * Reads and writes the integer values of settings maps.
 */
final class SettingsFormatter {
    private SettingsFormatter() {
    }

    /** The integer stored under key, or null when the map holds none. */
    static Integer getInteger(Map<String, String> settings, String key) {
        String value = settings == null ? null : settings.get(key);
        return value == null ? null : Integer.valueOf(value.trim());
    }

    static String format(int value) {
        return String.valueOf(value);
    }
}
