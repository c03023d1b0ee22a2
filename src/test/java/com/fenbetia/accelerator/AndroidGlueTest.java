/*
 * Checks that TimeMark readings split elapsed time into awake and asleep parts. Robolectric's
 * shadow clock runs 300 ms awake and then 2000 ms in deep sleep between two marks.
 */
package com.fenbetia.accelerator;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Time marks give elapsed, awake and asleep times. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGlueTest {
    @Test
    public void timeMarkSplitsElapsedTimeIntoAwakeAndAsleep() {
        TimeMark start = TimeMark.now();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        ShadowSystemClock.simulateDeepSleep(Duration.ofMillis(2000));
        TimeMark end = TimeMark.now();
        // Elapsed time covers both parts: 300 + 2000 = 2300. Uptime counts only the 300 awake, and
        // durationSince gives the 2000 asleep.
        assertEquals(2300, end.elapsedSince(start));
        assertEquals(300, end.uptimeSince(start));
        assertEquals(2000, end.durationSince(start));
        assertEquals(start.getElapsedRealtime() + 2300, end.getElapsedRealtime());
    }
}
