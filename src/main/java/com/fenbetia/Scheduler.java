package com.fenbetia;

/**
 * Plans work ahead; {@link RefreshTask} asks it to plan again.
 */
public abstract class Scheduler {
    /**
     * Plans the work again from the current state.
     */
    public abstract void refresh();
}
