/*
 * Checks CollectionUtils on sorted lists under one natural-order comparator, covering order and
 * subset tests, set sizes, in-place edits and string joining.
 */
package com.fenbetia;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;

/** Sorted-collection algebra and string helpers. */
public class CollectionUtilsTest {
    private static final Comparator<Integer> ORDER = Comparator.naturalOrder();

    @Test
    public void orderAndSubsets() {
        // Equal neighbours such as 2, 2 still count as sorted.
        assertTrue(CollectionUtils.isSorted(asList(1, 2, 2, 5), ORDER));
        assertFalse(CollectionUtils.isSorted(asList(1, 3, 2), ORDER));
        assertTrue(CollectionUtils.isSubset(asList(1, 3), asList(1, 2, 3), ORDER));
        assertFalse(CollectionUtils.isSubset(asList(1, 4), asList(1, 2, 3), ORDER));
        // A longer list cannot be a subset of a shorter one, so this direction is false.
        assertFalse(CollectionUtils.isSubset(asList(1, 2, 3), asList(1, 3), ORDER));
        assertTrue(CollectionUtils.isEitherSubset(asList(1, 2, 3), asList(3)));
        // The two 2s are not adjacent in 2, 1, 2, and the duplicate is still found.
        assertFalse(CollectionUtils.hasNoDuplicates(asList(2, 1, 2), ORDER));
    }

    @Test
    public void setSizes() {
        List<Integer> left = asList(1, 2, 3);
        List<Integer> right = asList(2, 4);
        // left [1, 2, 3] and right [2, 4] share only 2. The union is 4 elements, the intersection
        // 1, left minus right is {1, 3} = 2, and the elements in just one list are {1, 3, 4} = 3.
        assertEquals(asList(1, 2, 3, 4), CollectionUtils.union(left, right, ORDER));
        assertEquals(4, CollectionUtils.unionSize(left, right, ORDER));
        assertEquals(1, CollectionUtils.intersectionSize(left, right, ORDER));
        assertEquals(2, CollectionUtils.differenceSize(left, right, ORDER));
        assertEquals(3, CollectionUtils.distinctCount(left, right, ORDER));
        // The Jaccard index is intersection over union, 1 / 4 = 0.25.
        assertEquals(0.25f, CollectionUtils.jaccardIndex(left, right, ORDER), 1e-6f);
        assertEquals(0, CollectionUtils.intersectionSize(asList(1, 3), asList(2, 4), ORDER));
    }

    @Test
    public void listEdits() {
        List<Integer> items = new ArrayList<Integer>(asList(1, 1, 2, 3, 3));
        CollectionUtils.removeDuplicates(items, ORDER);
        assertEquals(asList(1, 2, 3), items);
        // filter keeps even items, and toList copies the result into a list: [2].
        assertEquals(asList(2), CollectionUtils.toList(CollectionUtils.filter(items, i -> i % 2 == 0)));
        List<Integer> left = new ArrayList<Integer>(asList(1, 2, 3, 5));
        List<Integer> right = new ArrayList<Integer>(asList(1, 2, 4, 5));
        // The lists first differ at index 2 (3 against 4), so both are cut to [1, 2] even though 5
        // matches again later.
        CollectionUtils.truncateToCommonPrefix(left, right, ORDER);
        assertEquals(asList(1, 2), left);
        assertEquals(asList(1, 2), right);
        CollectionUtils.truncate(items, 1);
        assertEquals(asList(1), items);
    }

    @Test
    public void text() {
        assertEquals("a,b", CollectionUtils.join(asList("a", "b"), ","));
        assertEquals("", CollectionUtils.join(new ArrayList<String>(), ","));
        // The separator goes only between copies, so 3 copies get 2 separators.
        assertEquals("?, ?, ?", CollectionUtils.repeat("?", 3, ", "));
    }
}
