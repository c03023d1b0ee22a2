/*
 * Tests how LocationRecord orders and compares, and how SignalAnalyzer derives a fix's distance,
 * weight, bearing and speed from a previous fix and a stubbed history. It also checks how the two
 * source trackers report changes. Each analyzer step writes into the same output fix. Speed limits
 * come from Settings subclasses that switch on single flags.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

/** Location records, fix analysis and the type trackers. */
public class LocationRecordTest {

    /**
     * The fixed 10 and null fill the other constructor arguments; only origin id, timestamp and
     * age vary.
     */
    private static LocationRecord record(String id, long timestamp, long age) {
        return new LocationRecord(new Origin(id), 10, timestamp, new Age(age), null);
    }

    @Test
    public void recordsOrderBySourceThenAgeAndEqualOnesHashAlike() {
        // Sorting puts a2 (a, age 200) before a (a, age 500) before b, so records order by origin
        // id, then by age ascending. same differs from a only in timestamp, yet is equal with the
        // same hash, so the timestamp takes no part in equality.
        LocationRecord a = record("a", 1, 500), b = record("b", 2, 100), a2 = record("a", 3, 200);
        List<LocationRecord> list = new ArrayList<LocationRecord>(Arrays.asList(b, a, a2));
        Collections.sort(list);
        assertEquals(Arrays.asList(a2, a, b), list);

        LocationRecord same = record("a", 99, 500);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
    }

    /**
     * A negative speed leaves the fix's speed unset.
     */
    private static LocationFix fix(long time, double speed) {
        LocationFix f = new LocationFix(0, 0, 10, new Origin("x"), time);
        if (speed >= 0) f.setSpeed(speed);
        return f;
    }

    /**
     * The stub ignores the reference age and window and returns the same samples every time.
     * history(null) gives no latest fix and no samples.
     */
    private static SampleHistory history(final LocationFix latest, final LocationFix... recent) {
        return new SampleHistory() {
            public LocationFix latest() {
                return latest;
            }

            public Iterable<LocationFix> recentSamples(Age reference, long windowMillis) {
                return Arrays.asList(recent);
            }
        };
    }

    @Test
    public void analyzerSmoothsFromTheHistory() {
        long now = System.currentTimeMillis();
        LocationFix previous = fix(now, 10), other = fix(now, 20), out = new LocationFix();
        previous.setDistance(10);
        previous.setWeight(1);
        other.setDistance(20);
        other.setWeight(3);
        SignalAnalyzer analyzer = new SignalAnalyzer(new Settings(), history(other, other));

        // The expected values are plain means of previous and other, (10+20)/2 and (1+3)/2, not
        // means weighted by weight.
        analyzer.applyCoarseStats(previous, out);
        assertEquals(15, out.getDistance(), 1e-9);
        assertEquals(2, out.getWeight(), 1e-9);

        previous.setBearing(350);
        other.setBearing(350);
        LocationFix third = fix(now, -1);
        third.setBearing(10);
        // The three history bearings 350, 350 and 10 are averaged across north, with 10 counting
        // as 370. The mean is 350 + 20/3 ≈ 356.67, that is 360 - 10/3, where a plain mean would
        // give about 236.67.
        new SignalAnalyzer(new Settings(), history(other, other, third)).applyFineStats(previous, out);
        assertEquals(360 - 10. / 3, out.getBearing(), 1e-9);

        // Speed blends the previous fix's 10 and the latest fix's 20 by the platform weight w.
        analyzer.applyConstraints(previous, out);
        double w = PlatformCheck.getBlendWeight();
        assertEquals(10 * w + 20 * (1 - w), out.getSpeed(), 1e-9);
    }

    @Test
    public void analyzerLimitsTheSpeedAsSet() {
        // A previous speed of 500 ends at the platform maximum in the first case, the cap in the
        // second and zero when stationary and zeroed. With history(null) there is no latest fix to
        // blend in.
        LocationFix previous = fix(0, 500), out = new LocationFix();
        Settings range = new Settings() {
            protected boolean hasMinSpeed() { return true; }
            protected boolean hasMaxSpeed() { return true; }
        };
        new SignalAnalyzer(range, history(null)).applyConstraints(previous, out);
        assertEquals(PlatformCheck.getMaxSpeed(), out.getSpeed(), 1e-9);

        Settings cap = new Settings() {
            protected boolean hasSpeedCap() { return true; }
            protected boolean isCapEnforced() { return true; }
        };
        new SignalAnalyzer(cap, history(null)).applyConstraints(previous, out);
        assertEquals(PlatformCheck.getSpeedCap(), out.getSpeed(), 1e-9);

        Settings still = new Settings() {
            protected boolean isStationary() { return true; }
            protected boolean isZeroed() { return true; }
        };
        new SignalAnalyzer(still, history(null)).applyConstraints(previous, out);
        assertEquals(0, out.getSpeed(), 0);
    }

    @Test
    public void trackersReportOnlyChangesOfAllowedTypes() {
        // Both trackers get the same steps and must agree, with only MOBILE allowed. A repeat
        // reports false and FIXED sources never report. Switching back to a MOBILE source after
        // FIXED observations reports true again.
        StateTracker state = new StateTracker(EnumSet.of(SourceType.MOBILE));
        ProviderTypeTracker types = new ProviderTypeTracker(EnumSet.of(SourceType.MOBILE));
        Origin a = new Origin("a"), b = new Origin("b");
        Object[][] steps = {
                { new Source(a, SourceType.MOBILE), true },
                { new Source(a, SourceType.MOBILE), false },
                { new Source(a, SourceType.FIXED), false },
                { new Source(b, SourceType.FIXED), false },
                { new Source(a, SourceType.MOBILE), true },
        };
        for (Object[] step : steps) {
            List<Source> sources = Collections.singletonList((Source) step[0]);
            assertEquals(step[1], state.updateStates(sources));
            assertEquals(step[1], types.track(sources));
        }
        // A null list reports false, yet afterwards the same mobile source counts as a change
        // again.
        assertFalse(state.updateStates(null));
        assertFalse(types.track(null));
        List<Source> again = Collections.singletonList(new Source(a, SourceType.MOBILE));
        assertTrue(state.updateStates(again));
        assertTrue(types.track(again));
    }
}
