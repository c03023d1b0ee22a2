package com.fenbetia;

/**
 * Library settings.
 */
public class Settings {
    /**
     * Resolves a named setting for a platform: the name qualified by the platform's name, as the request
     * bases send it to identify the client.
     */
    public static String resolve(String name, Platform platform) {
        return name + platform.name;
    }

    /** Whether a lower speed limit applies; none by default. */
    protected boolean hasMinSpeed() {
        return false;
    }

    /** Whether an upper speed limit applies; none by default. */
    protected boolean hasMaxSpeed() {
        return false;
    }

    /** Whether the device is held to be stationary; not by default. */
    protected boolean isStationary() {
        return false;
    }

    /** Whether the speed of a stationary device is set to zero; not by default. */
    protected boolean isZeroed() {
        return false;
    }

    /** Whether a speed cap applies; none by default. */
    protected boolean hasSpeedCap() {
        return false;
    }

    /** Whether the speed cap is enforced; not by default. */
    protected boolean isCapEnforced() {
        return false;
    }

    /** Percent of a precise location's error circle that must lie inside a region to count as inside. */
    static double preciseInsideThreshold() {
        return 50.0;
    }

    /** Percent of a location's error circle that must lie inside a region to count as inside. */
    static double insideThreshold() {
        return 75.0;
    }

    /** Distance in metres below which neighbouring polygon vertices are merged. */
    static double simplifyTolerance() {
        return 1.0;
    }
}
