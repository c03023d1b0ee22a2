/*
 * Pins down MathUtils' clamping, integer rounding and statistics helpers, plus DoubleParser, with
 * small hand-checkable values.
 */
package com.fenbetia;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import org.junit.Test;

/** Math helpers and DoubleParser. */
public class MathUtilsTest {
    @Test
    public void ranges() {
        assertEquals(5, MathUtils.clamp(9, 1, 5));
        assertEquals(1L, MathUtils.clamp(-3L, 1L, 5L));
        assertEquals(2.5f, MathUtils.clamp(2.5f, 1f, 5f), 0f);
        // The array supplies the bounds, so 0.5 rises to 1.0. clampOrMin returns the minimum for
        // out-of-range values instead of the nearest bound.
        assertEquals(1.0, MathUtils.clamp(0.5, new double[] {1.0, 2.0}), 0.0);
        assertEquals(1, MathUtils.clampOrMin(9, 1, 5));
        assertEquals(4, MathUtils.clampOrMin(4, 1, 5));
        assertTrue(MathUtils.nearlyEqual(1.0f, 1.05f, 0.1f));
        assertFalse(MathUtils.nearlyEqual(1.0f, 1.2f, 0.1f));
    }

    @Test
    public void integers() {
        // ceilLog2 rounds up, so 5 gives 3, while the power of two 8 gives exactly 3.
        assertEquals(0, MathUtils.ceilLog2(1));
        assertEquals(3, MathUtils.ceilLog2(5));
        assertEquals(3, MathUtils.ceilLog2(8));
        assertEquals(3, MathUtils.ceilDiv(7, 3));
        assertEquals(2, MathUtils.ceilDiv(6, 3));
        // ceilDiv rejects a negative dividend with IllegalArgumentException.
        try {
            MathUtils.ceilDiv(-1, 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void statistics() {
        assertEquals(6.0, MathUtils.sum(asList(1, 2.0, 3L)), 0.0);
        assertEquals(2.0, MathUtils.median(new ArrayList<Double>(asList(3.0, 1.0, 2.0))), 0.0);
        assertEquals(2.5, MathUtils.median(new ArrayList<Double>(asList(4.0, 1.0, 2.0, 3.0))), 0.0);
        // Population variance: the mean is 2.5, squared deviations sum to 5, and 5 divided by 4
        // gives 1.25. An empty list gives null.
        assertEquals(1.25, MathUtils.variance(asList(1.0, 2.0, 3.0, 4.0)), 1e-12);
        assertNull(MathUtils.variance(new ArrayList<Double>()));
        // (1·1 + 3·3) / (1 + 3) = 2.5, while weights 1 and -1 give null.
        assertEquals(2.5, MathUtils.weightedMean(asList(1.0, 3.0), asList(1.0, 3.0)), 1e-12);
        assertNull(MathUtils.weightedMean(asList(1.0, 3.0), asList(1.0, -1.0)));
        assertEquals(-2.5, new DoubleParser().parse("-2.5"), 0.0);
    }
}
