package com.fenbetia;

/**
 * This class refines {@link TimedMap} by pruning any elements that are aged in excess of
 * <code>timeout</code> before each get or put operation.
 */
public class ExpiringMap<K,V> extends TimedMap<K,V> {
    private final long timeout;
    private Age lastAge;

    /**
     * @param new_timeout (in ms)
     */
    public ExpiringMap(long new_timeout) {
        this.timeout = new_timeout;
    }

    /**
     * @param new_timeout (in ms)
     */
    public ExpiringMap(long new_timeout, int initialCapacity) {
        super(initialCapacity);

        this.timeout = new_timeout;
    }

    /**
     * Associates <code>value</code> with <code>key</code> at the current age.
     */
    @Override
    public V put(K key, V value) {
        return put(key, value, Age.now());
    }

    /**
     * Expires stale entries relative to <code>newAge</code>, then associates
     * <code>value</code> with <code>key</code> at <code>newAge</code>.
     */
    @Override
    public V put(K key, V value, Age newAge) {
        expire(newAge);
        return super.put(key, value, newAge);
    }

    /**
     * Returns the value mapped to <code>key</code> at the current age.
     */
    @Override
    public V get(K key) {
        return get(key, Age.now());
    }

    /**
     * Expires stale entries relative to <code>newAge</code>, then returns the
     * value mapped to <code>key</code>.
     */
    public V get(K key, Age newAge) {
        expire(newAge);
        return super.get(key);
    }

    /**
     * Removes entries older than <code>timeout</code> relative to the given age.
     * @param new_age
     */
    public void expire(Age new_age) {
        lastAge = new_age;
        expire(timeout, new_age);
    }

    /**
     * Marks the entry of <code>key</code> as accessed at the age the map was last given.
     */
    public void refresh(K key) {
        super.put(key, super.get(key), lastAge);
    }
}
