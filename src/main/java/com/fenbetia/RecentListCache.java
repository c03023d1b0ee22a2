package com.fenbetia;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cache of recent lists of items
 *
 */
public final class RecentListCache<T> {
    /**
     * The cache map
     */
    private final ExpiringMap<List<T>, Boolean> cache;

    /**
     * Element comparator
     */
    private final Comparator<? super T> comparator;

    /**
     * Construct a recent list cache
     * @param timeout timeout
     * @param comparator comparator for the list elements
     */
    public RecentListCache(long timeout, Comparator<? super T> comparator) {
        this.comparator = comparator;
        cache = new ExpiringMap<List<T>, Boolean>(timeout);
    }

    /**
     * Add a list to the set of active lists
     * @param list list to add
     */
    public void add(List<T> list) {
        add(list, Age.now());
    }

    /**
     * Add a list to the set of active lists
     * @param list list to add
     * @param referenceTime reference time
     */
    void add(List<T> list, Age referenceTime) {
        assert !list.isEmpty();
        assert CollectionUtils.isSorted(list, comparator);
        assert CollectionUtils.hasNoDuplicates(list, comparator);

        // get rid of any list subsumed by the new list
        removeSubsumed(list);

        // add the new list and note that it's recent
        cache.put(list, Boolean.valueOf(true), referenceTime);
    }

    /**
     * Check whether the cache contains a list that subsumes the given list
     * @param list list
     * @return true if some list subsumes the given list
     */
    public boolean contains(List<T> list) {
        return contains(list, Age.now());
    }

    /**
     * Check whether the cache contains a list that subsumes the given list
     * @param list list
     * @param referenceTime reference time
     * @return true if some list subsumes the given list
     */
    boolean contains(List<T> list, Age referenceTime) {
        assert !list.isEmpty();
        assert CollectionUtils.isSorted(list, comparator);
        assert CollectionUtils.hasNoDuplicates(list, comparator);

        // expire any lists that are old enough
        cache.expire(referenceTime);

        List<T> match = findMatch(list);
        if (match == null)
            // no match found, return false
            return false;

        // found a match, refresh it in the cache
        cache.refresh(match);
        return true;
    }

    /**
     * Search for a list in the cache that subsumes the given list
     * @param list list
     * @return the subsuming list, or {@code null} if none was found
     */
    private List<T> findMatch(List<T> list) {
        boolean verbose = CacheFileName.verbose;

        // check if the new list is subsumed by any active lists
        for (Map.Entry<List<T>, Boolean> entry : cache) {
            List<T> cachedList = entry.getKey();

            // return list if it is subsumed
            if (CollectionUtils.isSubset(list, cachedList, comparator))
                return cachedList;

            if (verbose)
                break;
        }

        // match not found
        return null;
    }

    /**
     * Remove any lists in the set that are subsumed by the given list
     * @param list list to add
     */
    private void removeSubsumed(List<T> list) {
        boolean verbose = CacheFileName.verbose;

        // remove any lists in the set that are subsumed by the new list
        Iterator<Map.Entry<List<T>, Boolean>> iter = cache.iterator();
        while (iter.hasNext()) {
            Map.Entry<List<T>, Boolean> entry = iter.next();
            List<T> cachedList = entry.getKey();

            if (CollectionUtils.isSubset(cachedList, list, comparator))
                iter.remove();

            if (verbose)
                break;
        }
    }
}
