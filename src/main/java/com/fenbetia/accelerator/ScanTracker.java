package com.fenbetia.accelerator;

import java.util.List;

/**
 * Tracks scans and the venues found for them.
 */
public interface ScanTracker {
    void handleVenues(List<VenueInfo> venues);

    void handleVenueError(int errorCode);

    void onCleanupComplete();
}
