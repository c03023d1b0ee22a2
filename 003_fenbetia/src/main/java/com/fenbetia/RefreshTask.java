package com.fenbetia;

import java.util.concurrent.Callable;

class RefreshTask implements Callable<Void> {
    final Scheduler scheduler;

    RefreshTask(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Void call() {
        this.scheduler.refresh();
        return null;
    }
}
