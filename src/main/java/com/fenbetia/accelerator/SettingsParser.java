/*
 * Turns raw settings text into a plain key-to-value map by loading it through
 * java.util.Properties. The result is copied into a HashMap, so callers get ordinary String pairs,
 * which SettingsFormatter.getInteger can then read as integers.
 */
package com.fenbetia.accelerator;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Parses the raw settings text of a campaign, one key=value property a line.
 */
class SettingsParser {
    /**
     * A null raw fails in the StringReader constructor before loading starts, and empty text
     * yields an empty map.
     */
    Map<String, String> parse(String raw) {
        Properties properties = new Properties();
        try {
            // Properties.load applies its own line syntax: lines starting with # or ! are skipped,
            // '=', ':' or whitespace separate key from value, and a trailing backslash continues a
            // line. A key that appears twice keeps its last value.
            properties.load(new StringReader(raw));
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so parse declares no exceptions.
            throw new IllegalArgumentException(e);
        }
        Map<String, String> settings = new HashMap<String, String>();
        // stringPropertyNames includes only entries whose key and value are both Strings, which is
        // what load produces here.
        for (String key : properties.stringPropertyNames()) {
            settings.put(key, properties.getProperty(key));
        }
        return settings;
    }
}
