package com.fenbetia.accelerator;

import com.fenbetia.Pair;

import java.util.Map;
import java.util.Set;

/**
 * A fence handler: it is given fences, matches and syncs, and reports the fences it tracks.
 */
public interface Config {
    void start(ResponseHandler listener);

    void setProperties(FenceId fenceId, Map<String, String> properties);

    boolean process(FenceId fenceId, AccessPoint ap, KeyValueSettings settings);

    boolean isTracked(FenceId fenceId);

    Set<FenceId> getTrackedIds();

    void remove(FenceId fenceId);

    void sync(Set<FenceId> deletedIds, Set<FenceId> newIds,
            Map<Long, AccessPoint> certainFences, Map<Pair<String, Integer>, KeyValueSettings> fences);
}
