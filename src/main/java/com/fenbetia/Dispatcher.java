package com.fenbetia;

/**
 * Receives the {@link Completable} items that report to it.
 */
public interface Dispatcher {
    void dispatch(Completable completable);
}
