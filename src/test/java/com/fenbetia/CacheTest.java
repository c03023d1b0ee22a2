/*
 * Checks time-based caches against explicit Age values, so no check depends on the clock except
 * the two that use Age.now. T0 is the fixed base time. The tests show that an age equal to the
 * limit is kept, one millisecond more expires it, and RecentListCache matches any stored list that
 * contains the queried one.
 */
package com.fenbetia;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.Comparator;
import org.junit.Test;

/** Expiring and recent caches. */
public class CacheTest {
    private static final Age T0 = new Age(100000L);

    @Test
    public void timedMapExpiresAndRemoves() {
        TimedMap<String, Integer> map = new TimedMap<String, Integer>();
        // "old" is put at T0 and "new" 500 ms later.
        map.put("old", 1, T0);
        map.put("new", 2, Age.offset(500L, T0));
        // At T0 + 1000 "old" is exactly 1000 ms old and survives. At T0 + 1001 it is dropped.
        map.expire(1000L, Age.offset(1000L, T0));
        assertEquals(Integer.valueOf(1), map.get("old"));
        map.expire(1000L, Age.offset(1001L, T0));
        assertNull(map.get("old"));
        assertEquals(Integer.valueOf(2), map.remove("new"));
        assertNull(map.get("new"));
        assertEquals(0, map.count());
        try {
            // The two-argument put rejects a null value with NullPointerException.
            map.put("k", null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void expiringMapDropsAfterTimeout() {
        ExpiringMap<String, Integer> map = new ExpiringMap<String, Integer>(1000L, 4);
        map.put("a", 1, T0);
        // Timeout 1000 with capacity 4. A get at exactly 1000 ms still returns the value, and at
        // 1001 it returns null and also removes the entry, so count drops to 0.
        assertEquals(Integer.valueOf(1), map.get("a", Age.offset(1000L, T0)));
        assertNull(map.get("a", Age.offset(1001L, T0)));
        assertEquals(0, map.count());
    }

    @Test
    public void recentListCacheMatchesSubsumedLists() {
        // Both lists are stored 120000 ms in the past, twice the 60000 ms timeout, so only lookups
        // made at that same past time can match them.
        Age past = Age.offset(-120000L, Age.now());
        RecentListCache<Integer> cache = new RecentListCache<Integer>(60000L, Comparator.<Integer>naturalOrder());
        cache.add(asList(1, 2, 3), past);
        cache.add(asList(7, 8), past);
        assertTrue(cache.contains(asList(1, 3), past));
        assertTrue(cache.contains(asList(7), past));
        // 4 appears in no stored list until [1, 2, 3, 4] is added.
        assertFalse(cache.contains(asList(1, 4), past));
        cache.add(asList(1, 2, 3, 4), past);
        assertTrue(cache.contains(asList(1, 4), past));
        cache.add(asList(20, 21), past);
        // [20, 21] was stored two timeouts ago, so a check at the current clock finds it expired.
        assertFalse(cache.contains(asList(20), Age.now()));
        // a match is refreshed at the reference time it was found at, not at the clock's
        assertFalse(cache.contains(asList(1, 4), Age.now()));
    }

    @Test
    public void clampedListAppendsPastTheEnd() {
        QueueEntry first = new QueueEntry();
        QueueEntry last = new QueueEntry();
        ClampedList list = new ClampedList(null);
        // Index 7 is past the end of the empty list, so the element is appended instead of
        // throwing. The add at 0 then puts first in front of it.
        list.add(7, last);
        list.add(0, first);
        assertEquals(asList(first, last), list);
    }
}
