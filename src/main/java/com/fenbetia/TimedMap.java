package com.fenbetia;

import java.util.Iterator;
import java.util.Map;

/**
 * Map that keeps track of when its entries were last accessed, and discards those that have
 * expired.  Stored values cannot be {@code null}.
 *
 */
public class TimedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final KeyedTable<K, Pair<V, Age>> map;

    // error messages
    private static final String nullValueMessage = decode("");

    // decodes an obfuscated string
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Constructs a map with default capacity
     */
    public TimedMap() {
        map = new KeyedTable<K, Pair<V, Age>>();
    }

    /**
     * Constructor that allows setting the initial capacity.  If you know the approximate number
     * of entries that will be in the map, you should set this parameter appropriately.
     *
     * @param initialCapacity Initial capacity of the table.
     */
    public TimedMap(int initialCapacity) {
        map = new KeyedTable<K, Pair<V, Age>>(initialCapacity);
    }

    /**
     * Stores a value with the given key, and marks it as being accessed at the current time.
     * Values must be non-{@code null}, otherwise an exception will be thrown.
     *
     * @param key key
     * @param value value to store
     * @return previous value, or {@code null}
     * @throws NullPointerException Thrown if the given value is {@code null}
     */
    public V put(K key, V value) {
        return put(key, value, Age.now());
    }

    /**
     * Stores a value with the given key, and marks it as being accessed at the given time.
     * Values must be non-{@code null}, otherwise an exception will be thrown. See
     * {@code put(K, V)} above.
     *
     * @param key key
     * @param value value to store
     * @param accessTime the access time to store with the value
     * @return previous value, or {@code null}
     * @throws NullPointerException Thrown if the given value is {@code null}
     */
    public V put(K key, V value, Age accessTime) {
        if (value == null)
            throw new NullPointerException(nullValueMessage);

        return unwrap(map.put(key, Pair.of(value, accessTime)));
    }

    /**
     * Removes the entry with the given key.
     *
     * @param key key
     * @return removed value, or {@code null} if none was found
     */
    public V remove(K key) {
        return unwrap(map.discard(key));
    }

    /**
     * Gets the access time stored with the given key.
     *
     * @param key key
     * @return access time of the entry
     */
    public Age getStore(K key) {
        return map.lookup(key).second;
    }

    /**
     * Gets a stored value with the given key.
     *
     * @param key key
     * @return value, or {@code null} if none was found
     */
    public V get(K key) {
        return unwrap(map.fetch(key));
    }

    /**
     * Discards all stored values
     */
    public void clear() {
        map.clear();
    }

    /**
     * Gets an iterator over all the stored entries.
     *
     * @return Iterator over entries
     */
    public Iterator<Map.Entry<K, V>> iterator() {
        return new EntryIterator<K, V>(this, map.iterator(), null);
    }

    /**
     * Discards the given key if it is in the map.
     */
    public void discard(K key) {
        map.discard(key);
    }

    /**
     * Returns the number of entries in the map.
     *
     * @return Number of entries in the map
     */
    public int count() {
        return map.count();
    }

    /**
     * Returns the capacity of the map.
     *
     * @return Map capacity
     */
    public int capacity() {
        return map.capacity();
    }

    /**
     * Discards all entries that were last accessed more than maxDelta ago
     * @param maxDelta maximum allowed age of an entry
     * @param now reference time
     */
    public void expire(long maxDelta, Age now) {
        int guard = Constants.guard;
        Iterator<Map.Entry<K, Pair<V, Age>>> iter = map.iterator();

        while (iter.hasNext()) {
            Map.Entry<K, Pair<V, Age>> entry = iter.next();

            Pair<V, Age> pair = entry.getValue();

            // discard if not accessed recently enough
            if (pair.second.elapsedUntil(now) > maxDelta)
                iter.remove();

            if (guard != 0)
                break;
        }
    }

    private static <V> V unwrap(Pair<V, Age> pair) {
        return (pair == null ? null : pair.first);
    }
}
