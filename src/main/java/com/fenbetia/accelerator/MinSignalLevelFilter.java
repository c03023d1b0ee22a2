package com.fenbetia.accelerator;

import com.fenbetia.Filter;
import com.fenbetia.LocationRecord;

/**
 * A filter to allow only the records with a level >= minSignalLevel
 */
final class MinSignalLevelFilter implements Filter<LocationRecord> {
    final int minSignalLevel;

    MinSignalLevelFilter(int minSignalLevel) {
        this.minSignalLevel = minSignalLevel;
    }

    public boolean matches(LocationRecord scan) {
        return scan.getAccuracy() >= minSignalLevel;
    }
}
