/*
 * Checks the filters and comparators: a DataFile active filter, ordering entries by value,
 * ordering by a derived key, ordering by name, comparator-based removal, matching cells by class,
 * and selecting records inside a time window.
 */
package com.fenbetia;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The filters and comparators that can be created. */
public class FilterTest {
    @Test
    public void dataFileFilters() {
        ActiveFilter active = new ActiveFilter(null);
        // Both files differ only in the boolean passed to create, and only the one built with true
        // matches.
        assertTrue(active.matches(DataFile.create("a", 1, 0L, NetworkType.AP, true, "")));
        assertFalse(active.matches(DataFile.create("a", 1, 0L, NetworkType.AP, false, "")));
        EntryValueComparator byValue = new EntryValueComparator(null);
        // 2 orders before 10, so values are compared as numbers.
        assertTrue(byValue.compare(new SimpleEntry<DataFile, Integer>(null, 2),
                new SimpleEntry<DataFile, Integer>(null, 10)) < 0);
    }

    @Test
    public void comparators() {
        KeyComparator<String, Integer> byLength = new KeyComparator<String, Integer>() {
            public Integer key(String s) {
                return s.length();
            }
        };
        // "zz" is ordered before "aaa" because the key is the length (2 against 3), not the text.
        assertTrue(byLength.compare("zz", "aaa") < 0);
        NetworkDescription b = new NetworkDescription();
        b.setName("b");
        NetworkDescription c = new NetworkDescription();
        c.setName("c");
        assertTrue(new NamedItemComparator().compare(c, b) > 0);
        List<String> items = new ArrayList<String>(asList("a", "BB", "cc"));
        // Case-insensitive comparison makes "BB" equal to "bb", so it is removed and the other
        // items keep their order.
        CollectionUtils.removeEqualTo(items, "bb", String.CASE_INSENSITIVE_ORDER);
        assertEquals(asList("a", "cc"), items);
    }

    @Test
    public void cellClassFilter() {
        Cell cell = () -> new LatLng(1, 2);
        CellClassFilter filter = new CellClassFilter(Cell.class);
        assertTrue(filter.matches(new CellObservation(cell)));
        // An observation without a cell does not match, even though the filter class is Cell
        // itself.
        assertFalse(filter.matches(new CellObservation(null)));
    }

    @Test
    public void timeWindow() {
        Age now = new Age(10000L);
        LocationRecord fresh = new LocationRecord(new Origin("a"), 5, 0L, new Age(9000L), "x");
        LocationRecord edge = new LocationRecord(new Origin("b"), 5, 0L, new Age(8000L), "y");
        LocationRecord old = new LocationRecord(new Origin("c"), 5, 0L, new Age(7999L), "z");
        // The window is 2000 ms at now 10000. fresh is 1000 old and edge exactly 2000, both kept,
        // while old at 2001 is dropped. The result keeps input order.
        assertEquals(asList(fresh, edge),
                CollectionUtils.selectWithinWindow(asList(fresh, old, edge), 2000L, now));
    }
}
