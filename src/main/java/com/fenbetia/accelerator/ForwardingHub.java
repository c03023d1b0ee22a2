package com.fenbetia.accelerator;

/**
 * Forwards age events to its listener until it is stopped.
 */
public class ForwardingHub {
    AgeListener ageListener;
    public boolean stopped;

    /** A hub that forwards to the caller's listener. */
    public ForwardingHub(AgeListener ageListener) {
        this.ageListener = ageListener;
    }
}
