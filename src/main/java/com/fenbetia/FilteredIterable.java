/*
 * Filters an Iterable lazily. Each iterator() call starts a fresh inner iterator, and hasNext
 * advances it until the filter matches. The matched item is held back, so repeated hasNext calls
 * skip nothing, and matches is called once per inner item.
 */
package com.fenbetia;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A lazy view of the items of an {@link Iterable} that a {@link Filter} matches.
 */
final class FilteredIterable<T> implements Iterable<T> {
    private final Iterable<T> items;
    private final Filter<? super T> filter;

    FilteredIterable(Iterable<T> items, Filter<? super T> filter) {
        this.items = items;
        this.filter = filter;
    }

    public Iterator<T> iterator() {
        final Iterator<T> inner = items.iterator();
        return new Iterator<T>() {
            private T next;
            // ready marks that next holds a matched item not yet returned; a plain null check
            // would not do, since a null item can match.
            private boolean ready;

            public boolean hasNext() {
                while (!ready && inner.hasNext()) {
                    T item = inner.next();
                    if (filter.matches(item)) {
                        next = item;
                        ready = true;
                    }
                }
                return ready;
            }

            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the following hasNext fetch a new match.
                ready = false;
                return next;
            }
        };
    }
}
