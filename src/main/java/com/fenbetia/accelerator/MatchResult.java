package com.fenbetia.accelerator;

import com.fenbetia.LocationRecord;

import java.util.List;

/**
 * An access point and the scans that matched it.
 */
public class MatchResult {
    public final AccessPoint accessPoint;
    public final List<LocationRecord> scans;

    MatchResult(AccessPoint accessPoint, List<LocationRecord> scans) {
        this.accessPoint = accessPoint;
        this.scans = scans;
    }
}
