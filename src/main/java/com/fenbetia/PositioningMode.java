package com.fenbetia;

/**
 * Source of the positions a provider reports.
 */
public enum PositioningMode {
    USE_GPS_RAW, USE_GPS_SMOOTHED, USE_WPS, USE_XPS, USE_NONE
}
