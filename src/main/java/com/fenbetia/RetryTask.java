package com.fenbetia;

/**
 * Task that hands a pending retry back to its manager.
 */
public class RetryTask implements Runnable
{
    final RetryManager manager;
    final boolean retry;

    public RetryTask(RetryManager manager, boolean retry)
    {
        this.manager = manager;
        this.retry = retry;
    }

    public void run()
    {
        synchronized (manager)
        {
            manager.pending--;
            manager.handleRetry(retry);
        }
    }
}
