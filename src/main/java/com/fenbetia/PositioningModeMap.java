/*
 * Maps each PositioningMode ordinal to a case number from 1 to 5 in an array sized to the enum.
 * Any unlisted ordinal reads as 0.
 */
package com.fenbetia;

/**
 * Switch map for PositioningMode ordinals.
 */
class PositioningModeMap {
    static final int[] ordinals = new int[PositioningMode.values().length];
    static {
        // A missing constant throws NoSuchFieldError, which is caught here so the later entries
        // still get set.
        try {
            ordinals[PositioningMode.USE_GPS_RAW.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError e) {}

        try {
            ordinals[PositioningMode.USE_GPS_SMOOTHED.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError e) {}

        try {
            ordinals[PositioningMode.USE_WPS.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError e) {}

        try {
            ordinals[PositioningMode.USE_XPS.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError e) {}

        try {
            ordinals[PositioningMode.USE_NONE.ordinal()] = 5;
        } catch (java.lang.NoSuchFieldError e) {}
    }
}
