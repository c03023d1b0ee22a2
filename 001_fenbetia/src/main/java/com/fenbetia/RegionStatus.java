package com.fenbetia;

/**
 * Where a location lies relative to a region.
 */
enum RegionStatus {
    INSIDE,
    OUTSIDE,
    UNKNOWN
}
