/*
 * Adapts a Scheduler's refresh to a Callable so it can be submitted to an executor. Its result is
 * always null.
 */
package com.fenbetia;

import java.util.concurrent.Callable;

public class RefreshTask implements Callable<Void> {
    final Scheduler scheduler;

    public RefreshTask(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Void call() {
        this.scheduler.refresh();
        return null;
    }
}
