/*
 * Tests a TrackingController through its TrackingStrategy interface. Each test sets a baseline, a
 * deadline or a timeout, then calls computeEstimate with a delay, a (pending flag, interval) pair
 * and the current Age, and checks the (pending, remaining) pair it returns. Expected values are
 * built from PlatformCheck's margin, pending window, minimum interval and delay limit, so the
 * tests follow whatever those return. Calls within a test depend on their order, because a pending
 * period opened by one call shapes the results of later ones.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The scan-timing strategy. */
public class TrackingControllerTest {
    /**
     * Every Age here is T0 plus an offset in ms, so only the differences between ages matter.
     */
    private static final long T0 = 1000000L;
    private final long margin = PlatformCheck.delayMargin();
    private final long window = PlatformCheck.pendingWindow();
    /**
     * Not pending, with a 5000 ms interval; passed as the second argument of most estimates.
     */
    private final Pair<Boolean, Long> base = Pair.of(false, 5000L);

    private static Age at(long offset) {
        return new Age(T0 + offset);
    }

    @Test
    public void delayRunsFromTheBaselineUntilAPendingPeriodStartsAndEnds() {
        TrackingStrategy strategy = new TrackingController();
        strategy.setBaseline(at(0));
        // The baseline is at 0 and now is at 1000, so 5000 - 1000 = 4000 remains, plus the margin.
        assertEquals(Pair.of(false, 5000 - 1000 + margin), strategy.computeEstimate(0, base, at(1000)));

        // overdue: a pending period starts and its remaining time is reported
        long overdue = -2 * margin;
        // At 10000 the period opens and the whole window is reported; 1000 ms later, at 11000, one
        // second less remains.
        assertEquals(Pair.of(true, window), strategy.computeEstimate(overdue, base, at(10000)));
        assertEquals(Pair.of(true, window - 1000), strategy.computeEstimate(overdue, base, at(11000)));

        // the period ran out: the delay is bounded from the time it expired
        long end = 10000 + window + 1000;
        // The interval less the window, floored at the minimum interval, less the margin; the
        // expected delay is the larger of this and the overdue delay, plus the margin.
        long bound = Math.max(5000 - window, PlatformCheck.minimumInterval()) - margin;
        assertEquals(Pair.of(false, Math.max(bound, overdue) + margin),
                strategy.computeEstimate(overdue, base, at(end)));
    }

    @Test
    public void positiveDelayCancelsThePendingPeriod() {
        TrackingStrategy strategy = new TrackingController();
        strategy.setBaseline(at(0));
        assertTrue(strategy.computeEstimate(-2 * margin, base, at(10000)).first);
        // A zero delay at 10500 ends the period opened at 10000: pending goes false and only the
        // margin remains.
        assertEquals(Pair.of(false, margin), strategy.computeEstimate(0, base, at(10500)));
    }

    @Test
    public void deadlineBeforeTheBaselineCountsWhenScanDataIsPending() {
        TrackingStrategy strategy = new TrackingController();
        strategy.setBaseline(at(0));
        strategy.setDeadline(at(500), true);
        Age now = at(1000);
        assertEquals(Pair.of(false, 5000 - 1000 + margin), strategy.computeEstimate(0, base, now));
        // With scan data pending, time counts from the deadline moved back by the margin: 1000 -
        // (500 - margin) has elapsed instead of 1000.
        long sinceDeadline = 1000 - (500 - margin);
        assertEquals(Pair.of(false, 5000 - sinceDeadline + margin),
                strategy.computeEstimate(0, Pair.of(true, 5000L), now));
    }

    @Test
    public void delayIsWithinLimitUpToAFifthOfTheTimeout() {
        TrackingStrategy strategy = new TrackingController();
        strategy.setTimeout(10000);
        // A fifth of the 10000 timeout is 2000, unless PlatformCheck's delay limit is lower; one
        // more than the limit is rejected.
        long limit = Math.min(2000, PlatformCheck.delayLimit());
        assertTrue(strategy.isWithinLimit(limit));
        assertFalse(strategy.isWithinLimit(limit + 1));
    }
}
