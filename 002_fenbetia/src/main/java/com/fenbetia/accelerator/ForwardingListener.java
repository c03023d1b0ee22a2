package com.fenbetia.accelerator;

import com.fenbetia.TileKey;

import java.util.Map;
import java.util.Set;

// forwards all tracking calls to a single delegate
class ForwardingListener extends KeyTracker
{
    private final TrackerDelegate delegate;
    final TrackerRegistry owner;
    final String groupName;
    final com.fenbetia.Logger logger = com.fenbetia.Logger.getLogger(getClass());

    ForwardingListener(TrackerRegistry owner,
                       TrackerDelegate delegate,
                       String groupName)
    {
        this.owner = owner;
        this.delegate = delegate;
        this.groupName = groupName;
    }

    @Override
    public void attach(TrackingListener context)
    {
        super.attach(context);
        delegate.attach(new ForwardingCallback(this));
    }

    @Override
    public void forwardUpdate(TrackedKey key, Map<String, String> attrs)
    {
        delegate.forwardUpdate(key, attrs);
    }

    @Override
    public boolean forwardMatch(TrackedKey key,
                                AccessPoint wifi,
                                CampaignEntry venue)
    {
        super.forwardMatch(key, wifi, venue);
        return delegate.forwardMatch(key, wifi, venue);
    }

    public boolean isTracked(TrackedKey key)
    {
        return delegate.isTracked(key);
    }

    public Set<TrackedKey> getTracked()
    {
        return delegate.getTracked();
    }

    @Override
    public void remove(TrackedKey key)
    {
        super.remove(key);
        delegate.remove(key);
    }

    @Override
    public void update(Set<TrackedKey> lost,
                       Set<TrackedKey> gained,
                       Map<Long, AccessPoint> aps,
                       Map<TileKey<String, Integer>, CampaignEntry> entries)
    {
        super.update(lost, gained, aps, entries);

        // if we got a gained set, forward that -- otherwise give
        // the delegate all keys known for this group
        final Set<TrackedKey> tracked = gained != null ? gained : owner.keyIndex.keysFor(groupName);
        delegate.update(lost, tracked, aps, entries);
    }
}
