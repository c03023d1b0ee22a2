package com.fenbetia.accelerator;

import com.fenbetia.Age;
import com.fenbetia.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base of the fence handlers: holds the listener and the last settings seen for each fence.
 */
public abstract class AbstractFenceHandler implements Config {
    protected ResponseHandler listener;
    private final Map<FenceId, KeyValueSettings> states = new HashMap<FenceId, KeyValueSettings>();

    public void start(ResponseHandler listener) {
        this.listener = listener;
    }

    public void setProperties(FenceId fenceId, Map<String, String> properties) {
    }

    public boolean process(FenceId fenceId, AccessPoint ap, KeyValueSettings settings) {
        states.put(fenceId, settings);
        return false;
    }

    public void remove(FenceId id) {
        states.remove(id);
    }

    public void sync(Set<FenceId> deletedIds, Set<FenceId> newIds,
            Map<Long, AccessPoint> certainFences, Map<Pair<String, Integer>, KeyValueSettings> fences) {
        states.keySet().removeAll(deletedIds);
        for (Map.Entry<Pair<String, Integer>, KeyValueSettings> entry : fences.entrySet()) {
            states.put(new FenceId(entry.getKey().first, entry.getKey().second), entry.getValue());
        }
    }

    KeyValueSettings getState(FenceId id) {
        return states.get(id);
    }

    /**
     * Called by a child's {@link FenceListener} when the child starts tracking a fence.
     */
    void enter(FenceId id, Age atLastSeen, FenceHandler handler) {
    }

    /**
     * Called by a child's {@link FenceListener} when the child stops tracking a fence.
     */
    void exit(FenceId id, Age atLastSeen) {
    }
}
