/*
 * Wraps a Config so it can act as a fence handler. Start, process, remove and sync first run the
 * base-class step and then pass the call to the delegate. setProperties, isTracked and
 * getTrackedIds go straight to the delegate. The delegate is started with a ResponseAdapter built
 * on this handler.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Logger;
import com.fenbetia.Pair;

import java.util.Map;
import java.util.Set;

public class DelegatingHandler extends AbstractFenceHandler {
    private final Config delegate;
    final Logger logger;
    final String key;
    final StoreManager context;

    public DelegatingHandler(StoreManager context, Config delegate, String key) {
        this.context = context;
        this.delegate = delegate;
        this.key = key;
        logger = Logger.getLogger(getClass());
    }

    @Override
    public void start(ResponseHandler handler) {
        super.start(handler);
        delegate.start(new ResponseAdapter(this));
    }

    @Override
    public void setProperties(FenceId fenceId, Map<String, String> properties) {
        delegate.setProperties(fenceId, properties);
    }

    @Override
    public boolean process(FenceId fenceId, AccessPoint ap, KeyValueSettings settings) {
        super.process(fenceId, ap, settings);
        return delegate.process(fenceId, ap, settings);
    }

    public boolean isTracked(FenceId fenceId) {
        return delegate.isTracked(fenceId);
    }

    public Set<FenceId> getTrackedIds() {
        return delegate.getTrackedIds();
    }

    @Override
    public void remove(FenceId id) {
        super.remove(id);
        delegate.remove(id);
    }

    @Override
    public void sync(Set<FenceId> deletedIds, Set<FenceId> newIds,
            Map<Long, AccessPoint> certainFences, Map<Pair<String, Integer>, KeyValueSettings> fences) {
        super.sync(deletedIds, newIds, certainFences, fences);
        if (newIds == null) {
            // A null newIds is replaced with the ids the store holds under this handler's key, so
            // the delegate syncs against that stored set.
            newIds = context.store.getIdsForKey(key);
        }
        delegate.sync(deletedIds, newIds, certainFences, fences);
    }
}
