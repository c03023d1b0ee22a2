package com.fenbetia;

import java.util.List;
import java.util.Map;

/**
 * Accepts entries whose key records have at least a threshold Jaccard index with the records of a reference key.
 * 
 */
class ThresholdFilter implements Filter<Map.Entry<ScanKey, LocationFix>> {
    private final List<LocationRecord> values;
    private final float threshold;

    private ThresholdFilter(ScanKey key, float threshold) {
        assert 0.0F < threshold && threshold <= 1.0F;
        this.values = key.getRecords();
        this.threshold = threshold;
    }

    @Override
    public boolean matches(Map.Entry<ScanKey, LocationFix> entry) {
        double similarity = CollectionUtils.jaccardIndex(values, entry.getKey().getRecords(), Identified.COMPARATOR);
        return similarity >= threshold;
    }
}
