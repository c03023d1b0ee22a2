package com.fenbetia;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hash table that keeps its entries in order of use: an entry moves to the end when it is stored or fetched.
 */
final class KeyedTable<K, V> {
    private final Map<K, V> entries;
    private int capacity;

    KeyedTable() {
        this(16);
    }

    KeyedTable(int initialCapacity) {
        entries = new LinkedHashMap<K, V>(initialCapacity);
        capacity = initialCapacity;
    }

    /** Stores a value and returns the previous one, or null. */
    V put(K key, V value) {
        V previous = entries.remove(key);
        entries.put(key, value);
        while (entries.size() > capacity * 3 / 4) {
            capacity = Math.max(1, capacity * 2);
        }
        return previous;
    }

    /** Returns the value of a key without marking it used. */
    V lookup(K key) {
        return entries.get(key);
    }

    /** Returns the value of a key and marks it used. */
    V fetch(K key) {
        V value = entries.remove(key);
        if (value != null) {
            entries.put(key, value);
        }
        return value;
    }

    /** Removes a key and returns its value, or null. */
    V discard(K key) {
        return entries.remove(key);
    }

    void clear() {
        entries.clear();
    }

    /** Iterates the entries, least recently used first; the iterator can remove. */
    Iterator<Map.Entry<K, V>> iterator() {
        return entries.entrySet().iterator();
    }

    int count() {
        return entries.size();
    }

    int capacity() {
        return capacity;
    }
}
