/*
 * Filter over scan-key-to-fix map entries that accepts an entry when the entry's key shares at
 * least one sample with the samples of the key given at construction. CollectionUtils.countMatches
 * does the pairing, using SampleComparator to decide equality.
 */
package com.fenbetia;

import java.util.List;
import java.util.Map;

/**
 * Filter matching scan entries.
 * 
 *
 */
class EntryFilter implements Filter<Map.Entry<ScanKey, LocationFix>>
{

    //
    // fields
    //

    private final List<Sample> samples;

    //
    // constructors
    //

    private EntryFilter(ScanKey key)
    {
        this.samples = key.getSamples();
    }

    //
    // Filter
    //

    public boolean matches(Map.Entry<ScanKey, LocationFix> entry)
    {
        // the entry key is the scan
        ScanKey entryKey = entry.getKey();
        List<Sample> entrySamples = entryKey.getSamples();

        return CollectionUtils.countMatches(samples, entrySamples, SampleComparator.INSTANCE) > 0;
    }

}
