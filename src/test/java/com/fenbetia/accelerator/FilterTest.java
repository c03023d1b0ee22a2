/*
 * Checks that MinSignalLevelFilter keeps a record whose level equals the minimum and drops one a
 * single step below it, so the bound is inclusive.
 */
package com.fenbetia.accelerator;

import static org.junit.Assert.*;

import com.fenbetia.LocationRecord;
import com.fenbetia.Origin;
import org.junit.Test;

/** The accelerator's signal-level filter. */
public class FilterTest {
    @Test
    public void minSignalLevel() {
        MinSignalLevelFilter filter = new MinSignalLevelFilter(-70);
        assertTrue(filter.matches(new LocationRecord(new Origin("a"), -70, 0L, null, null)));
        assertFalse(filter.matches(new LocationRecord(new Origin("a"), -71, 0L, null, null)));
    }
}
