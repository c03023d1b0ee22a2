package com.fenbetia.accelerator;

import com.fenbetia.PlatformCheck;
import com.fenbetia.PreferenceStore;
import com.fenbetia.SettingsStore;

import java.util.HashMap;
import java.util.Map;

public class AcceleratorSettings {
   public static String refreshIntervalKey;
   private static final String[] encodedStrings = {decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars("")),
         decodeString(decodeChars("")), decodeString(decodeChars(""))};
   private static PreferenceStore settings;
   public static String stringSettingKey;
   public static String maxBatchSizeKey;
   public static String maxPageSizeKey;
   public static String minSpacingKey;
   public static String purgeAgeKey;
   public static String evictionKey;
   public static String prefetchCountKey;
   public static String lookupLimitKey;
   public static String cacheStatKey;
   public static String threadCountKey;
   public static String fallbackKey;
   public static String queueSizeKey;
   public static String maxSpacingKey;
   public static String extraSettingKey;
   public static String spareSettingKey;

   public static void init(SettingsStore context) {
      if(settings == null) {
         settings = new PreferenceStore(context, encodedStrings[13]);
      }

   }

   public static String getApiKey() {
      return settings.getString(encodedStrings[11], encodedStrings[10]);
   }

   public static String getServerUrl() {
      return settings.getString(encodedStrings[37], encodedStrings[36]);
   }

   public static boolean isDebugEnabled() {
      return false;
   }

   public static boolean isLocationEnabled() {
      return settings.getBoolean(encodedStrings[38], true);
   }

   public static boolean isWifiScanEnabled() {
      return settings.getBoolean(encodedStrings[32], true);
   }

   public static boolean isCellScanEnabled() {
      return settings.getBoolean(encodedStrings[30], true);
   }

   public static int getMaxCacheBytes() {
      return settings.getInt(encodedStrings[21], PlatformCheck.defaultCacheSize(), 0, 1048576);
   }

   public static String getUserAgent() {
      return settings.getString(encodedStrings[6], encodedStrings[7]);
   }

   public static int getDefaultTimeout(Map<String, String> overrides) {
      return lookupInt(encodedStrings[0], 3000, 0, 600000, overrides);
   }

   public static int getGpsTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[17], 20000, 1000, 300000, overrides);
   }

   public static int getNetworkTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[35], 5000, 1000, (int)PlatformCheck.maxConnectTimeout(), overrides);
   }

   public static int getRefreshIntervalMs(Map<String, String> overrides) {
      return lookupInt(refreshIntervalKey, 120000, 1000, 3600000, overrides);
   }

   public static int getSyncIntervalMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[44], 600000, 1000, 3600000, overrides);
   }

   public static int getBeaconIntervalSec() {
      return settings.getInt(encodedStrings[22], 120, 0, 3600);
   }

   public static int getBatchDelaySec() {
      return settings.getInt(encodedStrings[28], 0, 0, 3600);
   }

   public static int getBackoffSec(Map<String, String> overrides) {
      return lookupInt(encodedStrings[24], 0, 0, 3600, overrides);
   }

   public static int getMaxBatchSize() {
      return settings.getInt(maxBatchSizeKey, PlatformCheck.defaultPendingCountLimit(), 0, 1000);
   }

   public static int getMaxEntries(Map<String, String> overrides) {
      return lookupInt(encodedStrings[46], 100, 0, 1000, overrides);
   }

   public static int getMaxRetries(Map<String, String> overrides) {
      return lookupInt(encodedStrings[8], 30, 0, 1000, overrides);
   }

   public static int getMaxPageSize(Map<String, String> overrides) {
      return lookupInt(maxPageSizeKey, PlatformCheck.defaultQueueLimit(), 0, 1000, overrides);
   }

   public static int getPurgeAgeDays() {
      return settings.getInt(purgeAgeKey, PlatformCheck.defaultMaxTiles(), -1, 100);
   }

   public static int getEvictionThreshold() {
      return settings.getInt(prefetchCountKey, PlatformCheck.defaultMaxWifiScans(), -1, 100);
   }

   public static int getMinSamples(Map<String, String> overrides) {
      return lookupInt(encodedStrings[23], 1, -1, 100, overrides);
   }

   public static int getMaxSamples(Map<String, String> overrides) {
      return lookupInt(encodedStrings[9], 50, -1, 100, overrides);
   }

   public static int getPrefetchCount() {
      return settings.getInt(evictionKey, PlatformCheck.defaultMaxRecords(), -1, 100);
   }

   public static int getLookupLimit() {
      return settings.getInt(lookupLimitKey, PlatformCheck.defaultMaxEntries(), -1, 100);
   }

   public static int getQueueSize(Map<String, String> overrides) {
      return lookupInt(encodedStrings[27], 50, -1, 100, overrides);
   }

   public static int getThreadCount(Map<String, String> overrides) {
      return lookupInt(encodedStrings[2], 100, -1, 100, overrides);
   }

   public static int getFlushIntervalMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[5], 60000, 0, 3600000, overrides);
   }

   public static int getConnectTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[18], 125000, 0, 3600000, overrides);
   }

   public static int getReadTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[12], 10000, 0, 3600000, overrides);
   }

   public static int getHeartbeatMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[43], 2000, 0, 3600000, overrides);
   }

   public static int getProbeIntervalMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[26], 3000, 0, 60000, overrides);
   }

   public static int getMinRssi() {
      return settings.getInt(encodedStrings[45], -73, -1000, 0);
   }

   public static int getMaxSignalDbm() {
      return settings.getInt(encodedStrings[25], -55, -1000, 0);
   }

   public static int getMinSignalDbm() {
      return settings.getInt(encodedStrings[41], -50, -1000, 0);
   }

   public static int getMinAccuracy() {
      return settings.getInt(encodedStrings[31], 1, 1, 100);
   }

   public static int getCoarseLimit(Map<String, String> overrides) {
      return lookupInt(encodedStrings[19], 0, 0, 99, overrides);
   }

   public static int getFineLimit(Map<String, String> overrides) {
      return lookupInt(encodedStrings[42], 0, 0, 600000, overrides);
   }

   public static int getScanDepth() {
      return settings.getInt(encodedStrings[33], 9, 1, 100);
   }

   public static int getCacheLimit() {
      return settings.getInt(cacheStatKey, getPurgeAgeDays(), -1, 100);
   }

   public static int getWeightX() {
      return settings.getInt(encodedStrings[15], 3, 1, 100);
   }

   public static int getWeightY() {
      return settings.getInt(encodedStrings[14], -65, -1000, 0);
   }

   public static int getWeightZ() {
      return settings.getInt(encodedStrings[4], 4, 1, 100);
   }

   public static boolean isFeatureEnabled(Map<String, String> overrides) {
      return lookupBoolean(encodedStrings[34], false, overrides);
   }

   public static String getStringSetting(Map<String, String> overrides) {
      return lookupString(stringSettingKey, null, overrides);
   }

   public static Map<String, String> getSettingsSnapshot() {
      Map<String, String> snapshot = new HashMap<>();
      snapshot.put(maxBatchSizeKey, String.valueOf(getMaxBatchSize()));
      snapshot.put(maxPageSizeKey, String.valueOf(getMaxPageSize(null)));
      snapshot.put(purgeAgeKey, String.valueOf(getPurgeAgeDays()));
      snapshot.put(evictionKey, String.valueOf(getPrefetchCount()));
      snapshot.put(prefetchCountKey, String.valueOf(getEvictionThreshold()));
      snapshot.put(lookupLimitKey, String.valueOf(getLookupLimit()));
      snapshot.put(minSpacingKey, String.valueOf(getMinSpacing(null)));
      snapshot.put(maxSpacingKey, String.valueOf(getMaxSpacing(null)));
      snapshot.put(cacheStatKey, String.valueOf(getCacheLimit()));
      return snapshot;
   }

   public static int getAckTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[1], 2000, 0, 10000, overrides);
   }

   public static int getMinSpacing(Map<String, String> overrides) {
      return lookupInt(minSpacingKey, 10, 0, 1000, overrides);
   }

   public static int getMaxSpacing(Map<String, String> overrides) {
      return lookupInt(maxSpacingKey, 200, 0, 1000, overrides);
   }

   public static int getIdleTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[39], 3000, 0, 3600000, overrides);
   }

   public static int getRetryTimeoutMs(Map<String, String> overrides) {
      return lookupInt(encodedStrings[3], 120000, 0, 3600000, overrides);
   }

   public static float getDecayRate(Map<String, String> overrides) {
      return lookupFloat(encodedStrings[40], 1.0F, 0.0F, 1000.0F, overrides);
   }

   public static float getBiasFactor(Map<String, String> overrides) {
      return lookupFloat(encodedStrings[29], 1.0F, 0.0F, 100.0F, overrides);
   }

   public static float getSmoothingFactor(Map<String, String> overrides) {
      return lookupFloat(encodedStrings[20], 4.0F, 0.0F, 100.0F, overrides);
   }

   public static float getScaleFactor(Map<String, String> overrides) {
      return lookupFloat(encodedStrings[16], 0.5F, 0.0F, 1000.0F, overrides);
   }

   private static boolean lookupBoolean(String key, boolean defaultValue, Map<String, String> overrides) {
      return overrides != null && overrides.containsKey(key)?Boolean.valueOf(overrides.get(key)):settings.getBoolean(key, defaultValue);
   }

   private static int lookupInt(String key, int defaultValue, int min, int max, Map<String, String> overrides) {
      return overrides != null && overrides.containsKey(key)?Integer.valueOf(overrides.get(key)):settings.getInt(key, defaultValue, min, max);
   }

   private static String lookupString(String key, String defaultValue, Map<String, String> overrides) {
      return overrides != null && overrides.containsKey(key)?overrides.get(key):settings.getString(key, defaultValue);
   }

   private static float lookupFloat(String key, float defaultValue, float min, float max, Map<String, String> overrides) {
      return overrides != null && overrides.containsKey(key)?Float.valueOf(overrides.get(key)):settings.getFloat(key, defaultValue, min, max);
   }

   /**
    * Decodes a string constant scrambled with a repeating five-value XOR key.
    */
   private static String decodeString(char[] chars) {
      int i = 0;
      char[] buffer = chars;
      int alen = chars.length;
      boolean shouldLoop = (alen == 1) ? false : true;
      while (true) {
         if (shouldLoop) {
            if (alen > i) {
               shouldLoop = false;
            } else {
               // finished, return
               return new String(buffer).intern();
            }
         } else {
            buffer[i] ^= decodeByte(i);
            i = i + 1;
            if (alen != 0) {
               shouldLoop = true;
            }
         }
      }
   }

   private static char[] decodeChars(String source) {
      char[] buffer = source.toCharArray();
      char[] result = buffer;
      int alen = buffer.length;

      if (alen == 1) {
         result[0] ^= 6;
      }
      return result;
   }

   private static int decodeByte(int index) {
      switch (index % 5) {
      case 0:
         return 99;
      case 1:
         return 12;
      case 2:
         return 45;
      case 3:
         return 39;
      default:
         return 6;
      }
   }

   static {
      refreshIntervalKey = decodeString(decodeChars(""));
      stringSettingKey = decodeString(decodeChars(""));
      fallbackKey = decodeString(decodeChars(""));
      maxBatchSizeKey = decodeString(decodeChars(""));
      maxPageSizeKey = decodeString(decodeChars(""));
      threadCountKey = decodeString(decodeChars(""));
      purgeAgeKey = decodeString(decodeChars(""));
      evictionKey = decodeString(decodeChars(""));
      prefetchCountKey = decodeString(decodeChars(""));
      lookupLimitKey = decodeString(decodeChars(""));
      minSpacingKey = decodeString(decodeChars(""));
      maxSpacingKey = decodeString(decodeChars(""));
      cacheStatKey = decodeString(decodeChars(""));
      queueSizeKey = decodeString(decodeChars(""));
      extraSettingKey = decodeString(decodeChars(""));
      spareSettingKey = decodeString(decodeChars(""));
   }
}
