package com.fenbetia.accelerator;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// combines several trackers: forwards calls to each contained tracker
// and keeps its own tracked set of the keys they accept
public class CompositeTracker extends AbstractFenceHandler
{
    private final Set<FenceHandler> trackers;
    private final Set<FenceId> trackedKeys;

    public CompositeTracker(Set<FenceHandler> trackers)
    {
        super();
        this.trackedKeys = new HashSet<FenceId>();
        final boolean singlePass = AcceleratorService.singlePass;

        this.trackers = trackers;
        for (FenceHandler tracker : trackers) {
            tracker.target.start(new FenceListener(this, tracker));
            if (singlePass)
                break;
        }
    }

    // forward the match request to the child trackers -- only
    // return true if one (or more) of the contained trackers
    // returned true for the given key
    @Override
    public boolean process(FenceId key,
                                AccessPoint wifi,
                                KeyValueSettings settings)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        super.process(key, wifi, settings);
        boolean newMatches = false;

        for (FenceHandler tracker : trackers) {
            if (tracker.accepts(settings)) {
                newMatches = tracker.target.process(key, wifi, settings) || newMatches;
            }

            if (singlePass)
                break;
        }
        return newMatches;
    }

    // returns true if this key is in our tracking set
    public boolean isTracked(FenceId key)
    {
        return trackedKeys.contains(key);
    }

    public Set<FenceId> getTrackedIds()
    {
        return trackedKeys;
    }

    @Override
    public void remove(FenceId key)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        super.remove(key);
        for (FenceHandler tracker : trackers) {
            tracker.target.remove(key);

            if (singlePass)
                break;
        }
        trackedKeys.remove(key);
    }

    @Override
    public void sync(Set<FenceId> lost,
                       Set<FenceId> gained,
                       Map<Long, AccessPoint> aps,
                       Map<com.fenbetia.Pair<String, Integer>, KeyValueSettings> entries)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        super.sync(lost, gained, aps, entries);

        // add all of the gained into our set, then forward the update to
        // all of the underlying trackers
        trackedKeys.addAll(gained);
        for (FenceHandler tracker : trackers) {
            tracker.target.sync(lost, gained, aps, entries);

            if (singlePass)
                break;
        }

        // drop gained keys that no contained tracker accepts
        for (FenceId key : gained) {
            exit(key, com.fenbetia.Age.now());

            if (singlePass)
                break;
        }
    }

    private boolean anyTrackerAccepts(FenceId key)
    {
        final boolean singlePass = AcceleratorService.singlePass;

        for (FenceHandler tracker : trackers) {
            if (tracker.matches(getState(key)) &&
                tracker.target.isTracked(key))
                return true;

            if (singlePass)
                break;
        }
        return false;
    }

    void enter(FenceId key,
                            com.fenbetia.Age atLastSeen,
                            FenceHandler tracker)
    {
        // start tracking the key if a contained tracker accepts it and we
        // weren't tracking it yet; the enter is tagged by the given tracker
        if (anyTrackerAccepts(key) &&
            trackedKeys.add(key)) {
            listener.onEnter(key, atLastSeen, tracker.getPayload(key));
        }
    }

    void exit(FenceId key,
                               com.fenbetia.Age atLastSeen)
    {
        // if no one is tracking this key, then remove it from our
        // tracked set and report it as lost
        if (!anyTrackerAccepts(key) &&
            trackedKeys.remove(key)) {
            listener.onExit(key, atLastSeen);
        }
    }
}
