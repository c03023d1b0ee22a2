package com.fenbetia;

public abstract class BaseObservable implements Completable {

    public static boolean enabled = false;
    
    public BaseObservable() {
    }

    /**
     * Sets the dispatcher that notifyListener() reports to.
     * 
     * @param dispatcher  the dispatcher
     */
    synchronized public void setListener(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    
    /**
     * Notifies the dispatcher if there is one.
     */
    synchronized protected void notifyListener() {
        if (dispatcher != null) {
            dispatcher.dispatch(this);
        }
    }

    private Dispatcher dispatcher;
}
