package com.fenbetia;

/**
 * An observable whose listener is notified under its lock.
 */
public final class SynchronizedResource extends BaseObservable
{
    /**
     * Notifies the dispatcher while holding this object's lock.
     */
    @Override
    public synchronized void notifyListener()
    {
    	super.notifyListener();
    }   
}
