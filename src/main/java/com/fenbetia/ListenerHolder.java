package com.fenbetia;

/**
 * A task handle that forwards notifications to a registered listener.
 */
public abstract class ListenerHolder implements Completable
{
    private Dispatcher listener;

    /** Registers or unregisters the listener. */
    public synchronized void setListener(Dispatcher listener)
    {
        this.listener = listener;
    }

    /** Calls the listener on the current thread. */
    protected synchronized void notifyListener()
    {
        if (listener != null)
            listener.dispatch(this);
    }

    public static boolean enabled = false;
}
