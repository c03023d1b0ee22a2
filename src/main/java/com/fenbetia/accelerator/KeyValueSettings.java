/*
 * Settings record with a code, optional numeric and boolean fields and a raw settings string,
 * which is parsed into a key-value map on first request and cached.
 */
package com.fenbetia.accelerator;

import java.util.Collections;
import java.util.Map;

public class KeyValueSettings {

    public final int code;
    public final Integer limit;
    public final Integer threshold;
    public final Integer count;
    public final Boolean active;
    public final Boolean enabled;
    public final String rawSettings;

    private Map<String, String> parsedSettings;

    public KeyValueSettings(int code, Integer limit, Integer threshold, Integer count, Boolean active,
                     Boolean enabled, String rawSettings) {
        this.code = code;
        this.limit = limit;
        this.threshold = threshold;
        this.count = count;
        this.active = active;
        this.enabled = enabled;
        this.rawSettings = rawSettings;
    }

    public Map<String, String> getParsedSettings() {
        // A null raw string yields an empty map without parsing or caching anything.
        if (rawSettings == null) {
            return Collections.emptyMap();
        }

        // Parsed once; later calls return the same cached map.
        if (parsedSettings == null) {
            parsedSettings = new SettingsParser().parse(rawSettings);
        }

        return parsedSettings;
    }

    @Override
    public String toString() {
        // Only the code is formatted, so the other fields don't appear in the text.
        return SettingsFormatter.format(code);
    }
}
