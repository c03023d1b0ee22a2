package com.fenbetia;

/**
 * A resource whose refresh is synchronized.
 */
public final class SynchronizedResource extends ResourceBase
{
    /**
     * Refreshes the resource while holding this object's lock.
     */
    @Override
    public synchronized void refresh()
    {
    	super.refresh();
    }   
}
