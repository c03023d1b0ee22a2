/*
 * Wraps a single Config delegate as a fence handler for one named group and passes each tracking
 * call on to it, mostly after the base class has seen the call. start hands the delegate a
 * ResponseAdapter built around this object. isTracked and getTrackedIds are answered by the
 * delegate alone. When sync gets no gained set, it substitutes the owner store's ids for the
 * group.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Pair;

import java.util.Map;
import java.util.Set;

// forwards all tracking calls to a single delegate
public class ForwardingListener extends AbstractFenceHandler
{
    private final Config delegate;
    final StoreManager owner;
    /**
     * Used to fetch the group's ids from owner.store when sync receives a null gained set.
     */
    final String groupName;
    final com.fenbetia.Logger logger = com.fenbetia.Logger.getLogger(getClass());

    public ForwardingListener(StoreManager owner,
                       Config delegate,
                       String groupName)
    {
        this.owner = owner;
        this.delegate = delegate;
        this.groupName = groupName;
    }

    @Override
    public void start(ResponseHandler listener)
    {
        super.start(listener);
        delegate.start(new ResponseAdapter(this));
    }

    @Override
    public void setProperties(FenceId key, Map<String, String> attrs)
    {
        // Unlike process, remove and sync, this call skips the base class and goes only to the
        // delegate.
        delegate.setProperties(key, attrs);
    }

    @Override
    public boolean process(FenceId key,
                                AccessPoint wifi,
                                KeyValueSettings settings)
    {
        super.process(key, wifi, settings);
        // The base class is updated first, but the value returned is the delegate's alone.
        return delegate.process(key, wifi, settings);
    }

    public boolean isTracked(FenceId key)
    {
        return delegate.isTracked(key);
    }

    public Set<FenceId> getTrackedIds()
    {
        return delegate.getTrackedIds();
    }

    @Override
    public void remove(FenceId key)
    {
        super.remove(key);
        delegate.remove(key);
    }

    @Override
    public void sync(Set<FenceId> lost,
                       Set<FenceId> gained,
                       Map<Long, AccessPoint> aps,
                       Map<Pair<String, Integer>, KeyValueSettings> entries)
    {
        super.sync(lost, gained, aps, entries);

        // if we got a gained set, forward that -- otherwise give
        // the delegate all keys known for this group
        final Set<FenceId> tracked = gained != null ? gained : owner.store.getIdsForKey(groupName);
        // The lost set, aps and entries pass through unchanged; only the gained argument may be
        // replaced.
        delegate.sync(lost, tracked, aps, entries);
    }
}
