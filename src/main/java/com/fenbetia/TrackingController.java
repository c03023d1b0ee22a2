package com.fenbetia;

/**
 * Provides a trivial tracking controller that doesn't adjust anything.
 */
public class TrackingController implements TrackingStrategy {
    public TrackingController() {
        reset();
        setTimeout(21000L);
        setBaseline(null);
    }

    public void reset() {
        this.clearPending();
    }

    public void setBaseline(Age time) {
        this.upperBound = time;
        this.deadline = null;

        // Without a baseline, remember the current time instead
        if (time == null) {
            initialTime = Age.now();
        }
    }

    public long adjustTime(long time, Age age) {
        return time;
    }

    public void clearPending() {
        if (pendingTime != null) {
            log.debug(strings[0]);
            pendingTime = null;
        }
    }

    public Pair<Boolean, Long> computeEstimate(long delay, Pair<Boolean, Long> minimum, Age now) {
        final boolean sample = DebugFlags.enabled;

        // If there is already a pending time, then we may need to update it
        if (hasPendingTime()) {
            // First, see if it has already expired
            if (computeRemaining(now) <= 0) {
                log.debug(strings[1]);

                // Pending time has expired; clear it
                clearPending();

                // And remember when it expired
                referenceTime = now;

                if (!sample) {
                    return Pair.of(hasPendingTime(),
                            hasPendingTime() ? computeRemaining(now) : computeDelay(delay, minimum, now));
                }
            }

            // Keep the pending time while the delay plus the margin is not
            // positive
            if (withMargin(delay) <= 0) {
                return Pair.of(hasPendingTime(),
                        hasPendingTime() ? computeRemaining(now) : computeDelay(delay, minimum, now));
            }

            // Otherwise, cancel the pending time
            log.debug(strings[3]);
            clearPending();

            if (!sample) {
                return Pair.of(hasPendingTime(),
                        hasPendingTime() ? computeRemaining(now) : computeDelay(delay, minimum, now));
            }
        }

        // Start a pending time now if the computed delay has already run out
        if (computeDelay(delay, minimum, now) <= 0) {
            log.debug(strings[2]);

            pendingTime = now;
            referenceTime = null; // Clear the prior reference time
        }

        // Return whether a time is pending, with the remaining time or the
        // computed delay
        return Pair.of(hasPendingTime(), hasPendingTime() ? computeRemaining(now) : computeDelay(delay, minimum, now));
    }

    public boolean isExpired(long now) {
        return false;
    }

    public boolean isWithinLimit(long delay) {
        return delay <= Math.min(timeoutMillis * 0.2, PlatformCheck.delayLimit());
    }

    public long adjustDelay(long delay) {
        return delay;
    }
    
    public void setTimeout(long millis) {
        timeoutMillis = millis;
    }
    
    public void onEvent(ScanKey key) {
    }
    
    public void setActive(boolean active) {
    }

    public void setDeadline(Age when, boolean hasWifi) {
        if (hasWifi) {
            this.deadline = Age.offset(-PlatformCheck.delayMargin(), when);
        }
    }

    private long withMargin(long delay) {
        return delay + PlatformCheck.delayMargin();
    }

    /**
     * Compute the delay based on the reference time or the baseline, and the
     * given delay
     * 
     * @param delay
     *            the delay for the current request
     * @param minimum
     *            flag for selectBaseline() and a base delay
     * @param age
     *            time used
     * @return the delay
     */
    private long computeDelay(long delay, Pair<Boolean, Long> minimum, Age age) {
        final boolean sample = DebugFlags.enabled;
        long last;

        // With a reference time, the bound derived from it decides the delay
        if (referenceTime != null) {
            last = computeBound(minimum.second, age);
            if (!sample)
                return Math.max(last, delay) + PlatformCheck.delayMargin();
        }

        // Without a baseline, measure from the initial time
        if (upperBound == null) {
            last = -initialTime.elapsedUntil(age);
            if (sample) {
                last = minimum.second - selectBaseline(minimum.first).elapsedUntil(age);
            }
        }

        // Otherwise, measure from the selected baseline
        else {
            last = minimum.second - selectBaseline(minimum.first).elapsedUntil(age);
        }

        return Math.max(last, delay) + PlatformCheck.delayMargin();
    }

    private long computeBound(long filteredDelay, Age age) {
        return Math.max(filteredDelay - PlatformCheck.pendingWindow() - referenceTime.elapsedUntil(age), PlatformCheck.minimumInterval()
                - referenceTime.elapsedUntil(age))
                - PlatformCheck.delayMargin();
    }

    /**
     * Select the baseline for delay computation
     * 
     * @param wifiPending
     *            true to consider the deadline
     * @return the deadline if it is set and not later than the upper bound;
     *         otherwise the upper bound
     */
    private Age selectBaseline(boolean wifiPending) {
        if (!wifiPending) {
            return upperBound;
        }
        return (deadline != null && (upperBound.compareTo(deadline) >= 0)) ? deadline : upperBound;
    }

    /**
     * Compute the remaining time, which might be negative
     * 
     * @param age  the current time
     * 
     * @return the remaining time for the current pending time
     */
    private long computeRemaining(Age age) {
        return PlatformCheck.pendingWindow() - pendingTime.elapsedUntil(age);
    }

    /**
     * Test whether a pending time is in effect
     * 
     * @return true if a pending time exists
     */
    private boolean hasPendingTime() {
        return pendingTime != null;
    }

    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
    
    // Logger
    private final Logger log = Logger.getLogger(TrackingController.class);

    // Time recorded when no baseline was set
    private Age initialTime;

    // Baseline for delay computation; null until set
    private Age upperBound;

    // Time at which the current pending period started
    private Age pendingTime;

    // Optional deadline, used when not later than the upper bound
    private Age deadline;

    // Time at which the last pending period expired
    private Age referenceTime = null;

    // The timeout value in milliseconds
    private long timeoutMillis;

    // Decoded strings
    private static final String[] strings;

    static {
        final String[] decoded = new String[4];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");

        strings = decoded;
    }
}
