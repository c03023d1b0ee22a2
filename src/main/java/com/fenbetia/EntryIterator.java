package com.fenbetia;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the entries of a {@link TimedMap}, giving each value without its access time. Removing removes from the
 * map.
 */
final class EntryIterator<K, V> implements Iterator<Map.Entry<K, V>> {
    private final Iterator<Map.Entry<K, Pair<V, Age>>> inner;

    EntryIterator(TimedMap<K, V> owner, Iterator<Map.Entry<K, Pair<V, Age>>> inner, Object unused) {
        this.inner = inner;
    }

    public boolean hasNext() {
        return inner.hasNext();
    }

    public Map.Entry<K, V> next() {
        Map.Entry<K, Pair<V, Age>> entry = inner.next();
        return new AbstractMap.SimpleImmutableEntry<K, V>(entry.getKey(), entry.getValue().first);
    }

    public void remove() {
        inner.remove();
    }
}
