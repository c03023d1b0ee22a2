package com.fenbetia.accelerator;

/**
 * Forwards age events to its listener until it is stopped.
 */
class ForwardingHub {
    AgeListener ageListener;
    boolean stopped;
}
