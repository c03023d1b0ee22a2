/*
 * Forwards venue info callbacks to a ScanTracker. Fetched venue lists go to handleVenues and error
 * codes go to handleVenueError, with no other work in between.
 */
package com.fenbetia.accelerator;

import java.util.List;

public class VenueInfoListenerAdapter implements AcceleratorClient.VenueInfoListener {
    final ScanTracker tracker;
    /**
     * Initializes the adapter.
     */
    public VenueInfoListenerAdapter(ScanTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onVenueInfoFetched(List<VenueInfo> venues) {
        tracker.handleVenues(venues);
    }

    @Override
    public void onVenueInfoError(int errorCode) {
        tracker.handleVenueError(errorCode);
    }
}
