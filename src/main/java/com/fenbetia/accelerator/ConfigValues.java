/*
 * Serves tuning values from one PreferenceStore that init creates, with each getter passing a
 * fixed key, a default and often a min/max range to that store. Keys come from a static table and
 * thirteen public key fields, all built by the two XOR helpers when the class loads. Getters that
 * take a header map first look for their key there and, when it is present, parse and return that
 * value instead of reading the store; a null map skips this step. buildSettingsMap gathers nine of
 * the values under their public keys as strings.
 */
package com.fenbetia.accelerator;

import com.fenbetia.PlatformCheck;
import com.fenbetia.PreferenceStore;
import com.fenbetia.SettingsStore;

import java.util.HashMap;
import java.util.Map;

public class ConfigValues {
    /**
     * Public so callers can match keys against the map from buildSettingsMap; assigned only in the
     * static block.
     */
    public static String keyPrimaryEndpoint;
    public static String keyFallbackUrl;
    public static String keyPendingCount;
    public static String keyQueueLimit;
    public static String keyReserved;
    public static String keyTileCount;
    public static String keyMaxRecords;
    public static String keyMaxWifiScans;
    public static String keyMaxEntries;
    public static String keySecondaryLimit;
    public static String keyTertiaryLimit;
    public static String keyLocationCount;
    public static String keyOverflowSize;
    /**
     * Null until init runs, so init must come first: any getter that reaches the store before then
     * throws a NullPointerException.
     */
    private static PreferenceStore settingsStore;
    /**
     * The getters index this table directly, so its order must stay fixed; index 11 is handed to
     * the PreferenceStore constructor, and the other entries serve as keys or as string defaults.
     */
    private static final String[] encodedStrings;

    // A single-character string gets its character masked.
    private static final char[] xorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    /**
     * The key cycles by position: index 0 uses 30, 1 uses 80, 2 uses 116, 3 uses 8, 4 uses 114,
     * and index 5 starts again at 30. The array is changed in place and the result is interned, so
     * equal results share one String instance.
     */
    private static final String xorToString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int keyIndex = i % 5;
            int xorKey = keyIndex == 1 ? 80 : keyIndex == 2 ? 116 : keyIndex == 3 ? 8 : keyIndex == 4 ? 114 : 30;
            chars[i] ^= xorKey;
        }
        return new String(chars).intern();
    }

    static {
        // Runs when the class loads, before any static method can be called, so the table and key
        // fields are ready even before init; its 48 entries cover indices 0 to 47 used below.
        encodedStrings = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
        };
        // The key fields go through the same two-step decode as the table entries.
        keyPrimaryEndpoint = xorToString(xorChars(""));
        keyFallbackUrl = xorToString(xorChars(""));
        keyPendingCount = xorToString(xorChars(""));
        keyQueueLimit = xorToString(xorChars(""));
        keyReserved = xorToString(xorChars(""));
        keyTileCount = xorToString(xorChars(""));
        keyMaxRecords = xorToString(xorChars(""));
        keyMaxWifiScans = xorToString(xorChars(""));
        keyMaxEntries = xorToString(xorChars(""));
        keySecondaryLimit = xorToString(xorChars(""));
        keyTertiaryLimit = xorToString(xorChars(""));
        keyLocationCount = xorToString(xorChars(""));
        keyOverflowSize = xorToString(xorChars(""));
    }

    /**
     * Only the first call takes effect; later calls, even with a different SettingsStore, keep the
     * original store.
     */
    public static void init(SettingsStore settings) {
        if (settingsStore != null) {
            return;
        }
        settingsStore = new PreferenceStore(settings, encodedStrings[11]);
    }

    /**
     * The fallback value is itself a table entry, like the key.
     */
    public static String getServerUrl() {
        return settingsStore.getString(encodedStrings[35], encodedStrings[36]);
    }

    public static String getFallbackUrl() {
        return settingsStore.getString(encodedStrings[24], encodedStrings[25]);
    }

    /**
     * Fixed at false whatever the store holds.
     */
    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isScanningEnabled() {
        return settingsStore.getBoolean(encodedStrings[23], true);
    }

    public static boolean isTelemetryEnabledDefault() {
        return settingsStore.getBoolean(encodedStrings[19], true);
    }

    public static int getMaxCacheSize() {
        // The default is fetched from PlatformCheck on each call, and the range passed is 0 to
        // 1048576 (2^20).
        return settingsStore.getInt(encodedStrings[2], PlatformCheck.defaultCacheSize(), 0, 1048576);
    }

    public static String getUserAgent() {
        return settingsStore.getString(encodedStrings[28], encodedStrings[27]);
    }

    /**
     * If the map holds this key with "30000", the result is 30000 and the store is not read.
     */
    public static int getHttpTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[8], 20000, 1000, 300000, headers);
    }

    public static int getConnectTimeout(Map<String, String> headers) {
        // The upper bound comes from PlatformCheck and is narrowed with an int cast.
        return getIntOverride(encodedStrings[7], 5000, 1000, (int) PlatformCheck.maxConnectTimeout(), headers);
    }

    public static int getReadTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[37], 120000, 1000, 3600000, headers);
    }

    public static int getSyncInterval(Map<String, String> headers) {
        return getIntOverride(encodedStrings[30], 600000, 1000, 3600000, headers);
    }

    public static int getRetryLimit() {
        return settingsStore.getInt(encodedStrings[13], 120, 0, 3600);
    }

    public static int getBatchSize() {
        // The default of 0 sits at the bottom of its 0 to 3600 range.
        return settingsStore.getInt(encodedStrings[31], 0, 0, 3600);
    }

    public static int getMaxBursts(Map<String, String> headers) {
        return getIntOverride(encodedStrings[45], 0, 0, 3600, headers);
    }

    public static int getUploadTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[0], 120000, 1000, 3600000, headers);
    }

    public static int getMaxRetryDelay() {
        return settingsStore.getInt(encodedStrings[15], 120000, 1000, 3600000);
    }

    public static int getPendingCountLimit() {
        // Unlike most getters, this one uses a public key field, so the same key also appears in
        // buildSettingsMap.
        return settingsStore.getInt(keyPendingCount, PlatformCheck.defaultPendingCountLimit(), 0, 1000);
    }

    public static int getBatchThreshold(Map<String, String> headers) {
        return getIntOverride(encodedStrings[18], 100, 0, 1000, headers);
    }

    public static int getMinBatch(Map<String, String> headers) {
        return getIntOverride(encodedStrings[6], 30, 0, 1000, headers);
    }

    public static int getQueueLimit(Map<String, String> headers) {
        return getIntOverride(keyQueueLimit, PlatformCheck.defaultQueueLimit(), 0, 1000, headers);
    }

    public static int getMaxTiles() {
        // The lower bound is -1, one below zero. The following getters through getMaxRetries, and
        // getLocationCount, use the same lower bound.
        return settingsStore.getInt(keyTileCount, PlatformCheck.defaultMaxTiles(), -1, 100);
    }

    public static int getMaxWifiScans() {
        return settingsStore.getInt(keyMaxWifiScans, PlatformCheck.defaultMaxWifiScans(), -1, 100);
    }

    public static int getMaxRequests(Map<String, String> headers) {
        return getIntOverride(encodedStrings[39], 1, -1, 100, headers);
    }

    public static int getMaxPending(Map<String, String> headers) {
        return getIntOverride(encodedStrings[16], 50, -1, 100, headers);
    }

    public static int getMaxRecords() {
        return settingsStore.getInt(keyMaxRecords, PlatformCheck.defaultMaxRecords(), -1, 100);
    }

    public static int getMaxEntries() {
        return settingsStore.getInt(keyMaxEntries, PlatformCheck.defaultMaxEntries(), -1, 100);
    }

    public static int getMaxEntriesOverride(Map<String, String> headers) {
        return getIntOverride(encodedStrings[3], 50, -1, 100, headers);
    }

    public static int getMaxRetries(Map<String, String> headers) {
        // The default of 100 equals the top of the range.
        return getIntOverride(encodedStrings[10], 100, -1, 100, headers);
    }

    public static int getSessionTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[12], 60000, 0, 3600000, headers);
    }

    public static int getLocationTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[46], 125000, 0, 3600000, headers);
    }

    public static int getBackoffTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[17], 10000, 0, 3600000, headers);
    }

    public static int getIdleTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[22], 2000, 0, 3600000, headers);
    }

    public static int getSignalFloor() {
        // The signal and noise getters alternate between values in -1000 to 0 and factors in 1 to
        // 100, each with its own key and default.
        return settingsStore.getInt(encodedStrings[41], -50, -1000, 0);
    }

    public static int getSignalWeight() {
        return settingsStore.getInt(encodedStrings[9], 1, 1, 100);
    }

    public static int getSignalOffset() {
        return settingsStore.getInt(encodedStrings[34], -55, -1000, 0);
    }

    public static int getSignalScale() {
        return settingsStore.getInt(encodedStrings[42], 3, 1, 100);
    }

    public static int getNoiseFloor() {
        return settingsStore.getInt(encodedStrings[5], -65, -1000, 0);
    }

    public static int getNoiseScale() {
        return settingsStore.getInt(encodedStrings[38], 4, 1, 100);
    }

    public static int getSignalCeiling() {
        return settingsStore.getInt(encodedStrings[32], -73, -1000, 0);
    }

    public static int getNoiseCeiling() {
        return settingsStore.getInt(encodedStrings[14], 9, 1, 100);
    }

    public static boolean isTelemetryEnabled(Map<String, String> headers) {
        // This differs from isTelemetryEnabledDefault: it uses another key and a default of false,
        // and any header text other than "true" (ignoring case) reads as false.
        return getBooleanOverride(encodedStrings[33], false, headers);
    }

    public static String getPrimaryEndpointOverride(Map<String, String> headers) {
        // The default handed to the store is null, so callers must handle a null result.
        return getStringOverride(keyPrimaryEndpoint, null, headers);
    }

    public static int getSecondaryLimitOverride(Map<String, String> headers) {
        return getIntOverride(keySecondaryLimit, 10, 0, 1000, headers);
    }

    public static int getTertiaryLimitOverride(Map<String, String> headers) {
        return getIntOverride(keyTertiaryLimit, 200, 0, 1000, headers);
    }

    public static int getDelayMs(Map<String, String> headers) {
        return getIntOverride(encodedStrings[29], 0, 0, 600000, headers);
    }

    public static int getRetryDelay(Map<String, String> headers) {
        return getIntOverride(encodedStrings[26], 3000, 0, 600000, headers);
    }

    public static float getScaleFactor(Map<String, String> headers) {
        // The float getters mirror the int ones but go through getFloatOverride and the store's
        // float accessor.
        return getFloatOverride(encodedStrings[44], 0.5f, 0.0f, 1000.0f, headers);
    }

    public static float getWeight(Map<String, String> headers) {
        return getFloatOverride(encodedStrings[43], 1.0f, 0.0f, 1000.0f, headers);
    }

    public static float getRatio(Map<String, String> headers) {
        return getFloatOverride(encodedStrings[40], 1.0f, 0.0f, 100.0f, headers);
    }

    public static float getSmoothingFactor(Map<String, String> headers) {
        return getFloatOverride(encodedStrings[1], 4.0f, 0.0f, 100.0f, headers);
    }

    public static int getCleanupInterval(Map<String, String> headers) {
        return getIntOverride(encodedStrings[47], 120000, 0, 3600000, headers);
    }

    public static int getFlushInterval(Map<String, String> headers) {
        return getIntOverride(encodedStrings[21], 3000, 0, 3600000, headers);
    }

    public static int getAckTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[4], 2000, 0, 10000, headers);
    }

    public static int getProbeTimeout(Map<String, String> headers) {
        return getIntOverride(encodedStrings[20], 3000, 0, 60000, headers);
    }

    public static int getLocationCount() {
        // The default is the current getMaxTiles result, so when the store falls back to its
        // default, this value follows the tile setting.
        return settingsStore.getInt(keyLocationCount, getMaxTiles(), -1, 100);
    }

    public static Map<String, String> buildSettingsMap() {
        // The override getters are called with null headers, so every entry reflects the store
        // alone. For example, if getMaxTiles returns 5, the string "5" is put under keyTileCount.
        Map<String, String> map = new HashMap<>();
        map.put(keyPendingCount, String.valueOf(getPendingCountLimit()));
        map.put(keyQueueLimit, String.valueOf(getQueueLimit(null)));
        map.put(keyTileCount, String.valueOf(getMaxTiles()));
        map.put(keyMaxRecords, String.valueOf(getMaxRecords()));
        map.put(keyMaxWifiScans, String.valueOf(getMaxWifiScans()));
        map.put(keyMaxEntries, String.valueOf(getMaxEntries()));
        map.put(keySecondaryLimit, String.valueOf(getSecondaryLimitOverride(null)));
        map.put(keyTertiaryLimit, String.valueOf(getTertiaryLimitOverride(null)));
        map.put(keyLocationCount, String.valueOf(getLocationCount()));
        return map;
    }

    private static int getIntOverride(String key, int defaultVal, int min, int max, Map<String, String> headers) {
        // containsKey is checked rather than get, so a key mapped to null still takes this branch;
        // Integer.valueOf then throws NumberFormatException, as it does for non-numeric text. min
        // and max are given only to the store, so a header value is returned as parsed.
        if (headers != null && headers.containsKey(key)) {
            return Integer.valueOf(headers.get(key)).intValue();
        }
        return settingsStore.getInt(key, defaultVal, min, max);
    }

    private static float getFloatOverride(String key, float defaultVal, float min, float max, Map<String, String> headers) {
        // Float.valueOf accepts forms such as "2.5" or "1e3" and throws NumberFormatException on
        // other text. Here too the range applies only to the stored value.
        if (headers != null && headers.containsKey(key)) {
            return Float.valueOf(headers.get(key)).floatValue();
        }
        return settingsStore.getFloat(key, defaultVal, min, max);
    }

    private static boolean getBooleanOverride(String key, boolean defaultVal, Map<String, String> headers) {
        if (headers != null && headers.containsKey(key)) {
            // This never throws on the header value: null, or any text other than "true" in any
            // case, gives false.
            return Boolean.valueOf(headers.get(key)).booleanValue();
        }
        return settingsStore.getBoolean(key, defaultVal);
    }

    private static String getStringOverride(String key, String defaultVal, Map<String, String> headers) {
        if (headers != null && headers.containsKey(key)) {
            // When the key is present, the mapped value is returned as is, null included.
            return headers.get(key);
        }
        return settingsStore.getString(key, defaultVal);
    }
}
