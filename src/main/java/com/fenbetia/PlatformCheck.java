package com.fenbetia;

/**
 * Platform-dependent defaults and limits.
 */
public final class PlatformCheck {
    /** Window of the fixes used for motion statistics when the speed is fresh, in ms. */
    public static long getFineWindowMillis() {
        return 10000L;
    }

    /** Window of the fixes used for motion statistics otherwise, in ms. */
    public static long getCoarseWindowMillis() {
        return 30000L;
    }

    /** Window of the fixes used for the mean bearing, in ms. */
    public static long getDistanceWindowMillis() {
        return 20000L;
    }

    /** Weight of the new speed when blended with the previous one. */
    public static double getBlendWeight() {
        return 0.5;
    }

    /** Lowest speed, in m/s. */
    public static double getMinSpeed() {
        return 0.;
    }

    /** Highest speed, in m/s. */
    public static double getMaxSpeed() {
        return 70.;
    }

    /** Speed cap, in m/s. */
    public static double getSpeedCap() {
        return 50.;
    }

    /** Longest delay that counts as within the limit, in ms. */
    public static long delayLimit() {
        return 5000L;
    }

    /** Margin added to scan delays, in ms. */
    public static long delayMargin() {
        return 1000L;
    }

    /** Length of a pending period, in ms. */
    public static long pendingWindow() {
        return 3000L;
    }

    /** Shortest interval between scans, in ms. */
    public static long minimumInterval() {
        return 2000L;
    }

    /** Whether the platform is too old for the engine built over the provider configuration; none is. */
    public static boolean isLegacy() {
        return false;
    }

    /** Default size of the settings' cache, in bytes. */
    public static int defaultCacheSize() {
        return 262144;
    }

    /** Highest connect timeout a setting may ask for, in ms. */
    public static long maxConnectTimeout() {
        return 60000L;
    }

    /** Default limit of pending entries. */
    public static int defaultPendingCountLimit() {
        return 50;
    }

    /** Default limit of queued entries. */
    public static int defaultQueueLimit() {
        return 100;
    }

    /** Default number of tiles. */
    public static int defaultMaxTiles() {
        return 10;
    }

    /** Default number of Wi-Fi scans. */
    public static int defaultMaxWifiScans() {
        return 10;
    }

    /** Default number of records. */
    public static int defaultMaxRecords() {
        return 20;
    }

    /** Default number of entries. */
    public static int defaultMaxEntries() {
        return 50;
    }
}
