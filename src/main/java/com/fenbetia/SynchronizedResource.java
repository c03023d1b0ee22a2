package com.fenbetia;

/**
 * A resource whose refresh is synchronized.
 */
public final class SynchronizedResource extends BaseObservable
{
    /**
     * Refreshes the resource while holding this object's lock.
     */
    @Override
    public synchronized void notifyListener()
    {
    	super.notifyListener();
    }   
}
