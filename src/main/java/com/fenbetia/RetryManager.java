package com.fenbetia;

/**
 * Schedules retries; each scheduled {@link RetryTask} counts as pending until it has run.
 */
public abstract class RetryManager {
    /** The retries scheduled and not yet run; guarded by this object. */
    protected int pending;

    /**
     * Handles a retry that has come due; called holding this object's lock.
     * @param retry whether the work is to be tried again
     */
    protected abstract void handleRetry(boolean retry);
}
