package com.fenbetia;

/**
 * Something that reports to a {@link Dispatcher} when it completes or changes.
 */
public interface Completable {
    void setListener(Dispatcher dispatcher);
}
