package com.fenbetia;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects completed items from one or more sources.  The constructor registers
 * the queue with each of the given items.
 */
public class EventQueue implements Dispatcher {
    private ArrayList<Completable> pending;

    /**
     * Constructs an empty event queue and registers it with the given items.
     * @param completables the items (null elements are skipped)
     */
    public EventQueue(Completable... completables) {
        pending = new ArrayList<Completable>(completables.length);

        for (Completable completable : completables) {
            if (completable != null) completable.setListener(this);
        }
    }

    /**
     * Waits for items if the queue is empty and returns the drained contents.
     * @param remaining (in ms)
     */
    public synchronized List<Completable> drain(long remaining) throws InterruptedException {
        if (pending.isEmpty()) {
            this.wait(remaining);
        }

        ArrayList<Completable> result = pending;
        pending = new ArrayList<Completable>();

        return result;
    }

    /**
     * Waits for items without a time limit and returns the drained contents.
     * @return a List of the queued items
     */
    public List<Completable> drainAll() throws InterruptedException {
        return drain(Long.MAX_VALUE);
    }

    /**
     * Adds an item to the queue if not already present and wakes waiting threads.
     */
    public synchronized void dispatch(Completable completable) {
        if (! pending.contains(completable)) {
            pending.add(completable);
        }

        this.notifyAll();
    }
}
