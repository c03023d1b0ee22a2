package com.fenbetia;

public interface TrackingStrategy {
    void reset();
    void setBaseline(Age baseline);
    long adjustTime(long delay, Age age);
    Pair<Boolean, Long> computeEstimate(long delay, Pair<Boolean, Long> filteredDelay, Age age);
    void clearPending();
    boolean isExpired(long age);
    boolean isWithinLimit(long delay);
    long adjustDelay(long delay);
    void setTimeout(long millis);
    void setDeadline(Age age, boolean hasScanData);
    void setActive(boolean active);
    void onEvent(ScanKey key);
}
