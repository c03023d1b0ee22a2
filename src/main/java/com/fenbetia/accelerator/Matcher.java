package com.fenbetia.accelerator;

import com.fenbetia.LocationRecord;

import java.util.List;
import java.util.Set;

/**
 * Finds matches between access points and location records.
 */
public interface Matcher {
    Set<MatchResult> match(Set<AccessPoint> aps, List<LocationRecord> scans);
}
