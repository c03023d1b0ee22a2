package com.fenbetia;

/**
 * Where a location lies relative to a region.
 */
public enum RegionStatus {
    INSIDE,
    OUTSIDE,
    UNKNOWN
}
