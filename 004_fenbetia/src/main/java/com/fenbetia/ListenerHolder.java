package com.fenbetia;

/**
 * A task handle that forwards notifications to a registered listener.
 */
public abstract class ListenerHolder implements TaskHandle
{
    private Listener2 listener;

    /** Registers or unregisters the listener. */
    public synchronized void setListener(Listener2 listener)
    {
        this.listener = listener;
    }

    /** Calls the listener on the current thread. */
    protected synchronized void notifyListener()
    {
        if (listener != null)
            listener.onTaskChanged(this);
    }

    public static boolean tracing = false;
}
