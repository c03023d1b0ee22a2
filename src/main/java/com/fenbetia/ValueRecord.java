package com.fenbetia;

import com.google.common.geometry.S2Polygon;

/**
 * Result of classifying a location against a region.
 */
public class ValueRecord {

    public final RegionStatus status;

    /** Distance in metres between the location and the region's border. */
    public final Double primaryValue;

    /** Fraction 0-1 of the location's error circle inside the region, or null if not computed. */
    public final Double secondaryValue;

    /** The error circle clipped to the region, or the weight the fraction was held against. */
    public final Object rawValue;

    ValueRecord(RegionStatus status, double separation, double fraction) {
        this(status, separation, Double.valueOf(fraction), (Object) null);
    }

    ValueRecord(RegionStatus status, double separation, Double fraction, S2Polygon clipped) {
        this(status, separation, fraction, (Object) clipped);
    }

    ValueRecord(RegionStatus status, double separation, Double fraction, double weight) {
        this(status, separation, fraction, Double.valueOf(weight));
    }

    private ValueRecord(RegionStatus status, double separation, Double fraction, Object raw) {
        this.status = status;
        this.primaryValue = separation;
        this.secondaryValue = fraction;
        this.rawValue = raw;
    }
}
