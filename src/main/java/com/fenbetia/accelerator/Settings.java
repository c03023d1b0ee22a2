package com.fenbetia.accelerator;

import com.fenbetia.PlatformCheck;
import com.fenbetia.PreferenceStore;
import com.fenbetia.SettingsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings for the Accelerator service.
 * Every setting has a built-in default and an allowed range; many of them
 * can be overridden by an optional properties map passed to the getter.
 */
public class Settings {

    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 88 : (i % 5 == 1 ? 49 : (i % 5 == 2 ? 41 : (i % 5 == 3 ? 2 : 72)))));
        return new String(chars).intern();
    }

    private static char[] decryptChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1)
            chars[0] =  (char) (chars[0] ^ 72);
        return chars;
    }

    // encypted strings
    private static final String[] encodedStrings = {
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
    };

    // setting keys
    public static String appKey = decryptString(decryptChars(""));
    public static String providerKey = decryptString(decryptChars(""));
    public static String deviceIdKey = decryptString(decryptChars(""));
    public static String pollIntervalKey = decryptString(decryptChars(""));
    public static String maxAgeKey = decryptString(decryptChars(""));
    public static String lastSyncKey = decryptString(decryptChars(""));
    public static String minAccuracyKey = decryptString(decryptChars(""));
    public static String maxApCountKey = decryptString(decryptChars(""));
    public static String maxAccuracyKey = decryptString(decryptChars(""));
    public static String percentileKey = decryptString(decryptChars(""));
    public static String maxHistoryKey = decryptString(decryptChars(""));
    public static String maxSamplesKey = decryptString(decryptChars(""));
    public static String maxScanCountKey = decryptString(decryptChars(""));
    public static String sessionKey = decryptString(decryptChars(""));
    public static String tokenKey = decryptString(decryptChars(""));
    public static String apiVersionKey = decryptString(decryptChars(""));

    // backing settings store
    private static PreferenceStore store;

    public static void initialize(SettingsStore ctx) {
        if (store != null)
            return;
        // create the settings store only once
        store = new PreferenceStore(ctx,encodedStrings[17]);
    }

    /** Retrieves the API endpoint. */
    public static String getEndpoint() {
        return store.getString(encodedStrings[6],encodedStrings[5]);
    }

    /** Retrieves the hostname. */
    public static String getHostName() {
        return store.getString(encodedStrings[2],encodedStrings[3]);
    }

    /** Retrieves the legacy mode setting. */
    public static boolean isLegacyMode() {
        return false;
    }

    /** Retrieves the upload setting. */
    public static boolean isUploadEnabled() {
        return store.getBoolean(encodedStrings[25],true);
    }

    /** Retrieves the feature setting. */
    public static boolean isFeatureEnabled() {
        return store.getBoolean(encodedStrings[14],true);
    }

    /** Retrieves the report setting. */
    public static boolean isReportingEnabled() {
        return store.getBoolean(encodedStrings[33],true);
    }

    /** Retrieves max cache size. */
    public static int getMaxCacheSize() {
        return store.getInt(encodedStrings[19], PlatformCheck.defaultCacheSize(),0,1048576);
    }

    /**
     * Retrieves the User-Agent header.
     * @return User-Agent header
     */
    public static String getUserAgent() {
        return store.getString(encodedStrings[39], encodedStrings[40]);
    }

    /** Retrieves connect timeout. */
    public static int getConnectTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[36], 20000, 1000, 300000, props);
    }

    /** Retrieves read timeout. */
    public static int getReadTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[38], 5000, 1000, (int)(PlatformCheck.maxConnectTimeout()), props);
    }

    /** Retrieves synchronization interval. */
    public static int getSyncInterval(Map<String, String> props) {
        return lookupInt(appKey, 120000, 1000, 3600000, props);
    }

    /** Retrieves Wi-Fi batch interval. */
    public static int getBatchInterval(Map<String, String> props) {
        return lookupInt(encodedStrings[46], 600000, 1000, 3600000, props);
    }

    /** Retrieves Wi-Fi retention seconds. */
    public static int getRetentionSeconds() {
        return store.getInt(encodedStrings[35], 120, 0, 3600);
    }

    /** Retrieves cached response backoff seconds. */
    public static int getBackoffSeconds() {
        return store.getInt(encodedStrings[32], 0, 0, 3600);
    }

    /** Retrieves Wi-Fi scan TTL. */
    public static int getTtlSeconds(Map<String, String> props) {
        return lookupInt(encodedStrings[9], 0, 0, 3600, props);
    }

    /** Retrieves cell + Wi-Fi polling interval. */
    public static int getPollInterval() {
        return store.getInt(pollIntervalKey, PlatformCheck.defaultPendingCountLimit(), 0, 1000);
    }

    /** Retrieves scan batch size. */
    public static int getBatchSize(Map<String, String> props) {
        return lookupInt(encodedStrings[21], 100, 0, 1000, props);
    }

    /** Retrieves scan queue size. */
    public static int getMaxQueueSize(Map<String, String> props) {
        return lookupInt(encodedStrings[18], 30, 0, 1000, props);
    }

    /** Retrieves max age for background scans. */
    public static int getMaxAge(Map<String, String> props) {
        return lookupInt(maxAgeKey, PlatformCheck.defaultQueueLimit(), 0, 1000, props);
    }

    /** Retrieves minimum accuracy for setting.*/
    public static int getMinAccuracy() {
        return store.getInt(minAccuracyKey, PlatformCheck.defaultMaxTiles(), -1, 100);
    }

    /** Retrieves max accuracy for forcing scan. */
    public static int getMaxAccuracy() {
        return store.getInt(maxAccuracyKey, PlatformCheck.defaultMaxWifiScans(), -1, 100);
    }

    /** Retrieves minimum Wi-Fi channel scan limit. */
    public static int getScanLimit(Map<String, String> props) {
        return lookupInt(encodedStrings[13], 1, -1, 100, props);
    }

    /** Retrieves minimum Wi-Fi channel AP count. */
    public static int getMinApCount(Map<String, String> props) {
        return lookupInt(encodedStrings[22], 50, -1, 100, props);
    }

    /** Retrieves maximum Wi-Fi channel AP count. */
    public static int getMaxApCount() {
        return store.getInt(maxApCountKey, PlatformCheck.defaultMaxRecords(), -1, 100);
    }

    /** Retrieves the percentage of AP readings. */
    public static int getPercentile() {
        return store.getInt(percentileKey, PlatformCheck.defaultMaxEntries(), -1, 100);
    }

    /** Retrieves the Wi-Fi minimum RSSI setting. */
    public static int getMinRssi(Map<String, String> props) {
        return lookupInt(encodedStrings[10], 50, -1, 100, props);
    }

    /** Retrieves the Wi-Fi maximum RSSI setting. */
    public static int getMaxRssi(Map<String, String> props) {
        return lookupInt(encodedStrings[28], 100, -1, 100, props);
    }

    /** Retrieves the general timeout setting. */
    public static int getNetworkTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[41], 60000, 0, 3600000, props);
    }

    /** Retrieves the GPS timeout for metadata or defaults. */
    public static int getGpsTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[29], 125000, 0, 3600000, props);
    }

    /** Retrieves the Wi-Fi timeout for metadata or defaults. */
    public static int getWifiTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[37], 10000, 0, 3600000, props);
    }

    /** Retrieves the cell timeout for metadata or defaults. */
    public static int getCellTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[1], 2000, 0, 3600000, props);
    }

    /** Retrieves the Wi-Fi minimum interface strength offset. */
    public static int getMinOffset() {
        return store.getInt(encodedStrings[23], -50, -1000, 0);
    }

    /** Retrieves the Wi-Fi number of samples. */
    public static int getSampleCount() {
        return store.getInt(encodedStrings[43], 1, 1, 100);
    }

    /** Retrieves the cell minimum interface strength mask. */
    public static int getMinStrength() {
        return store.getInt(encodedStrings[7], -55, -1000, 0);
    }

    /** Retrieves the Wi-Fi retry count. */
    public static int getRetryCount() {
        return store.getInt(encodedStrings[0], 3, 1, 100);
    }

    /** Retrieves the cell minimum interface noise mask. */
    public static int getMinNoise() {
        return store.getInt(encodedStrings[31], -65, -1000, 0);
    }

    /** Retrieves the cell channel count. */
    public static int getChannelCount() {
        return store.getInt(encodedStrings[12], 4, 1, 100);
    }

    /** Retrieves the Wi-Fi zero signal strength mask. */
    public static int getFloor() {
        return store.getInt(encodedStrings[27], -73, -1000, 0);
    }

    /** Retrieves the Wi-Fi default queue priority. */
    public static int getPriority() {
        return store.getInt(encodedStrings[34], 9, 1, 100);
    }

    /** Retrieves the auto update check setting. */
    public static boolean isAutoUpdate(Map<String, String> props) {
        return lookupBoolean(encodedStrings[8], false, props);
    }

    /** Retrieves the provider id. */
    public static String getProviderId(Map<String, String> props) {
        return lookupString(providerKey, null, props);
    }

    /** Retrieves max historical scans requested. */
    public static int getMaxHistory(Map<String, String> props) {
        return lookupInt(maxHistoryKey, 10, 0, 1000, props);
    }

    /** Retrieves max samples requested. */
    public static int getMaxSamples(Map<String, String> props) {
        return lookupInt(maxSamplesKey, 200, 0, 1000, props);
    }

    /** Retrieves sample rate to force sampling. */
    public static int getSampleRate(Map<String, String> props) {
        return lookupInt(encodedStrings[44], 0, 0, 99, props);
    }

    /** Retrieves dwell time for Wi-Fi scan penalties. */
    public static int getDwellTime(Map<String, String> props) {
        return lookupInt(encodedStrings[30], 0, 0, 600000, props);
    }

    /** Retrieves the Wi-Fi scan interval. */
    public static int getScanInterval(Map<String, String> props) {
        return lookupInt(encodedStrings[4], 3000, 0, 600000, props);
    }

    /** Retrieves the Wi-Fi scale factor. */
    public static float getScaleFactor(Map<String, String> props) {
        return lookupFloat(encodedStrings[20], 0.5f, 0, 1000, props);
    }

    /** Retrieves the Wi-Fi decay rate. */
    public static float getDecayRate(Map<String, String> props) {
        return lookupFloat(encodedStrings[24], 1.0f, 0, 1000, props);
    }

    /** Retrieves the Wi-Fi weight. */
    public static float getWeight(Map<String, String> props) {
        return lookupFloat(encodedStrings[16], 1.0f, 0, 100, props);
    }

    /** Retrieves the 1D spread value. */
    public static float getSpread(Map<String, String> props) {
        return lookupFloat(encodedStrings[42], 4.0f, 0, 100, props);
    }

    /** Retrieves the search timeout to limit active scans. */
    public static int getSearchTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[45], 120000, 0, 3600000, props);
    }

    /** Retrieves the ack timeout for notifying the user. */
    public static int getAckTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[15], 3000, 0, 3600000, props);
    }

    /** Retrieves retry delay. */
    public static int getRetryDelay(Map<String, String> props) {
        return lookupInt(encodedStrings[26], 2000, 0, 10000, props);
    }

    /** Retrieves cellular location service heartbeat timeout. */
    public static int getHeartbeatTimeout(Map<String, String> props) {
        return lookupInt(encodedStrings[11], 3000, 0, 60000, props);
    }

    public static int getCellLimit() {
        return store.getInt(maxScanCountKey, getMinAccuracy(), -1, 100);
    }

    public static Map<String, String> getSnapshot() {
        Map<String, String> ret = new HashMap<String, String>();
        ret.put(pollIntervalKey, String.valueOf(getPollInterval()));
        ret.put(maxAgeKey, String.valueOf(getMaxAge(null)));
        ret.put(minAccuracyKey, String.valueOf(getMinAccuracy()));
        ret.put(maxApCountKey, String.valueOf(getMaxApCount()));
        ret.put(maxAccuracyKey, String.valueOf(getMaxAccuracy()));
        ret.put(percentileKey, String.valueOf(getPercentile()));
        ret.put(maxHistoryKey, String.valueOf(getMaxHistory(null)));
        ret.put(maxSamplesKey, String.valueOf(getMaxSamples(null)));
        ret.put(maxScanCountKey, String.valueOf(getCellLimit()));
        return ret;
    }

    private static int lookupInt(String key,int def,int min,int max,Map<String, String> props) {
        if (props != null && props.containsKey(key)) {
            String value = props.get(key);
            return Integer.valueOf(value);
        } else
            return store.getInt(key, def, min, max);
    }

    private static float lookupFloat(String key,float def,float min,float max,Map<String, String> props) {
        if (props != null && props.containsKey(key)) {
            String value = props.get(key);
            return Float.valueOf(value);
        } else
            return store.getFloat(key, def, min, max);
    }

    private static boolean lookupBoolean(String key,boolean def,Map<String, String> props) {
        if (props != null && props.containsKey(key)) {
            String value = props.get(key);
            return Boolean.valueOf(value);
        } else
            return store.getBoolean(key, def);
    }

    private static String lookupString(String key,String def,Map<String, String> props) {
        if (props != null && props.containsKey(key))
            return props.get(key);
        else
            return store.getString(key, def);
    }
}
