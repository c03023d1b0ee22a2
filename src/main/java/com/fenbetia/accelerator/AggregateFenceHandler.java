/*
 * Combines several fence handlers so callers can drive them as one. Process, remove and sync calls
 * are passed on to each member's target, and this class keeps its own set of ids it counts as
 * inside. Each member's target is started with a FenceListener bound to this aggregate and that
 * member, and enter takes the member as its third argument. An id counts as tracked while at least
 * one member whose matches accepts the id's state also has the id tracked in its target.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;
import com.fenbetia.Pair;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A handler that lets a set of handlers act as a single handler.
 */

public class AggregateFenceHandler extends AbstractFenceHandler {
    private final Set<FenceHandler> handlers;
    /**
     * Ids currently counted as inside. Sync and enter add to this set, and exit and remove take
     * ids out. getTrackedIds returns this same set, so callers see later changes to it.
     */
    private final Set<FenceId> trackedIds = new HashSet<FenceId>();

    public AggregateFenceHandler(Set<FenceHandler> handlers) {
        this.handlers = handlers;
        for (final FenceHandler handler : handlers) {
            handler.target.start(new FenceListener(this, handler));
            if (CallbackHolder.singlePass) {
                break;
            }
        }
    }

    @Override
    public boolean process(FenceId fenceId, AccessPoint ap, KeyValueSettings settings) {
        super.process(fenceId, ap, settings);
        boolean result = false;
        for (final FenceHandler handler : handlers) {
            if (handler.accepts(settings)) {
                // |= does not short-circuit, so every accepting member still processes the fence
                // after another has returned true. The result is true if any of them returned
                // true.
                result |= handler.target.process(fenceId, ap, settings);
            }
            if (CallbackHolder.singlePass) {
                break;
            }
        }
        return result;
    }

    public boolean isTracked(FenceId id) {
        return trackedIds.contains(id);
    }

    public Set<FenceId> getTrackedIds() {
        return trackedIds;
    }

    @Override
    public void remove(FenceId id) {
        super.remove(id);
        for (final FenceHandler handler : handlers) {
            handler.target.remove(id);
            if (CallbackHolder.singlePass) {
                break;
            }
        }
        trackedIds.remove(id);
    }

    @Override
    public void sync(Set<FenceId> deletedIds, Set<FenceId> newIds,
            Map<Long, AccessPoint> certainFences,
            Map<Pair<String, Integer>, KeyValueSettings> fences) {
        super.sync(deletedIds, newIds, certainFences, fences);
        // New ids are added before the exit pass below. That way exit can take back, and report
        // with onExit, any new id that no member tracks once the members have synced.
        trackedIds.addAll(newIds);
        for (final FenceHandler handler : handlers) {
            handler.target.sync(deletedIds, newIds, certainFences, fences);
            if (CallbackHolder.singlePass) {
                break;
            }
        }
        for (final FenceId fenceId : newIds) {
            exit(fenceId, Age.now());
            if (CallbackHolder.singlePass) {
                break;
            }
        }
    }

    private boolean shouldTrack(FenceId id) {
        for (final FenceHandler handler : handlers) {
            // The id's state from the base class must pass this member's matches check, and the
            // member's target must also track the id. One such member is enough.
            if (handler.matches(getState(id)) && handler.target.isTracked(id)) {
                return true;
            }
            if (CallbackHolder.singlePass) {
                break;
            }
        }
        return false;
    }

    void enter(FenceId id, Age atLastSeen, FenceHandler handler) {
        // shouldTrack runs first. trackedIds.add then returns false for an id already inside, so a
        // repeated enter fires no second onEnter.
        if (shouldTrack(id) && trackedIds.add(id)) {
            listener.onEnter(id, atLastSeen, handler.getPayload(id));
        }
    }

    void exit(FenceId id, Age atLastSeen) {
        // Mirrors enter: onExit fires only when no member still tracks the id and the id was
        // actually in the set, so a second exit is silent.
        if (!shouldTrack(id) && trackedIds.remove(id)) {
            listener.onExit(id, atLastSeen);
        }
    }
}
