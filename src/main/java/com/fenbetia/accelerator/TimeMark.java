/*
 * Records both Android clocks at one instant so that two marks can be compared.
 */
package com.fenbetia.accelerator;

import android.os.SystemClock;

class TimeMark {
    private final long elapsedRealtime;
    private final long uptimeMillis;

    private TimeMark() {
        elapsedRealtime = SystemClock.elapsedRealtime();
        uptimeMillis = SystemClock.uptimeMillis();
    }

    static TimeMark now() {
        return new TimeMark();
    }

    long elapsedSince(TimeMark other) {
        return elapsedRealtime - other.elapsedRealtime;
    }

    long uptimeSince(TimeMark other) {
        return uptimeMillis - other.uptimeMillis;
    }

    /**
     * elapsedRealtime counts deep sleep and uptimeMillis does not, so this is the time spent
     * asleep between the marks. For example, 10000 ms elapsed and 7000 ms of uptime give 3000.
     */
    long durationSince(TimeMark other) {
        return elapsedSince(other) - uptimeSince(other);
    }

    long getElapsedRealtime() {
        return elapsedRealtime;
    }
}
