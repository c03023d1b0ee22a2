package com.fenbetia.accelerator;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// combines several trackers: forwards calls to each contained tracker
// and keeps its own tracked set of the keys they accept
class CompositeTracker extends KeyTracker
{
    private final Set<FilteredTracker> trackers;
    private final Set<TrackedKey> trackedKeys;

    CompositeTracker(Set<FilteredTracker> trackers)
    {
        super();
        this.trackedKeys = new HashSet<TrackedKey>();
        final boolean singlePass = AcceleratorService.singlePass;

        this.trackers = trackers;
        for (FilteredTracker tracker : trackers) {
            tracker.delegate.attach(new TrackerCallback(this, tracker));
            if (singlePass)
                break;
        }
    }

    // forward the match request to the child trackers -- only
    // return true if one (or more) of the contained trackers
    // returned true for the given key
    @Override
    public boolean forwardMatch(TrackedKey key,
                                AccessPoint wifi,
                                CampaignEntry venue)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        super.forwardMatch(key, wifi, venue);
        boolean newMatches = false;

        for (FilteredTracker tracker : trackers) {
            if (tracker.matches(venue)) {
                newMatches = tracker.delegate.forwardMatch(key, wifi, venue) || newMatches;
            }

            if (singlePass)
                break;
        }
        return newMatches;
    }

    // returns true if this key is in our tracking set
    public boolean isTracked(TrackedKey key)
    {
        return trackedKeys.contains(key);
    }

    public Set<TrackedKey> getTracked()
    {
        return trackedKeys;
    }

    @Override
    public void remove(TrackedKey key)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        super.remove(key);
        for (FilteredTracker tracker : trackers) {
            tracker.delegate.remove(key);

            if (singlePass)
                break;
        }
        trackedKeys.remove(key);
    }

    @Override
    public void update(Set<TrackedKey> lost,
                       Set<TrackedKey> gained,
                       Map<Long, AccessPoint> aps,
                       Map<com.fenbetia.TileKey<String, Integer>, CampaignEntry> entries)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        super.update(lost, gained, aps, entries);

        // add all of the gained into our set, then forward the update to
        // all of the underlying trackers
        trackedKeys.addAll(gained);
        for (FilteredTracker tracker : trackers) {
            tracker.delegate.update(lost, gained, aps, entries);

            if (singlePass)
                break;
        }

        // drop gained keys that no contained tracker accepts
        for (TrackedKey key : gained) {
            removeTracked(key, com.fenbetia.Age.now());

            if (singlePass)
                break;
        }
    }

    private boolean anyTrackerAccepts(TrackedKey key)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        for (FilteredTracker tracker : trackers) {
            if (tracker.covers(lookupEntry(key)) &&
                tracker.delegate.isTracked(key))
                return true;

            if (singlePass)
                break;
        }
        return false;
    }

    private void addTracked(TrackedKey key,
                            com.fenbetia.Age event,
                            FilteredTracker tracker)
    {
        // start tracking the key if a contained tracker accepts it and we
        // weren't tracking it yet; the event is tagged by the given tracker
        if (anyTrackerAccepts(key) &&
            trackedKeys.add(key)) {
            listener.onGained(key, event, tracker.tagFor(key));
        }
    }

    private void removeTracked(TrackedKey key,
                               com.fenbetia.Age event)
    {
        // if no one is tracking this key, then remove it from our
        // tracked set and report it as lost
        if (!anyTrackerAccepts(key) &&
            trackedKeys.remove(key)) {
            listener.onLost(key, event);
        }
    }

    static void access$000(CompositeTracker composite, TrackedKey key,
                           com.fenbetia.Age event, FilteredTracker tracker)
    {
        composite.addTracked(key, event, tracker);
    }

    static void access$100(CompositeTracker composite, TrackedKey key,
                           com.fenbetia.Age event)
    {
        composite.removeTracked(key, event);
    }
}
