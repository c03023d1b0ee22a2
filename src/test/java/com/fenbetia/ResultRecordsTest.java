/*
 * Covers the small value types around results: reading values from a timestamped record through
 * the accessor interface, ordering by timestamp, and NetworkDescription's text form and copy. It
 * also covers the empty data source and a registry-backed resolver.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Result records and small holders. */
public class ResultRecordsTest {

    @Test
    public void accessorReadsTheValuesOfATimedRecordOnly() {
        // The arguments are status, primary, secondary and raw values, read back through the
        // ValueProvider interface.
        ValueRecord record = new ValueRecord(RegionStatus.INSIDE, 12.5, 0.75, 2.0);
        ValueProvider accessor = new ResultAccessor();
        TimedEntry entry = new TimedEntry(42L, record);
        assertEquals(Double.valueOf(12.5), accessor.getPrimaryValue(entry));
        assertEquals(Double.valueOf(0.75), accessor.getSecondaryValue(entry));
        assertEquals(Long.valueOf(42L), accessor.getTimestamp(entry));
        assertEquals(Double.valueOf(2.0), accessor.getRawValue(entry));

        // A key that is not a TimedEntry yields null for every value rather than an exception.
        ValueKey plain = new ValueKey() { };
        assertNull(accessor.getPrimaryValue(plain));
        assertNull(accessor.getSecondaryValue(plain));
        assertNull(accessor.getTimestamp(plain));
        assertNull(accessor.getRawValue(plain));
    }

    @Test
    public void timestampComparatorOrdersEntriesByTime() {
        TimedEntry a = new TimedEntry(3, null), b = new TimedEntry(1, null), c = new TimedEntry(2, null);
        List<TimedEntry> list = new ArrayList<TimedEntry>(Arrays.asList(a, b, c));
        // Sorting by timestamp ascending orders the entries 1, 2, 3.
        Collections.sort(list, new TimestampComparator());
        assertEquals(Arrays.asList(b, c, a), list);
    }

    @Test
    public void descriptionPrintsAndClones() {
        NetworkDescription d = new NetworkDescription();
        d.setHeader("H");
        d.setLines(new String[] { "a", "b" });
        d.setName("N");
        d.setType("T");
        d.setValue("V");
        d.setCategory("C");
        d.setCode("7");
        // Expected text: header, a space, the lines joined by newlines, a newline, name and type
        // run together, a space, the value, a newline, then category, code and a closing
        // parenthesis.
        String text = "H a\nb\nNT V\nC7)";
        assertEquals(text, d.toString());

        NetworkDescription copy = d.clone();
        // Changing the copy's lines leaves the original's text unchanged, so clone copies the
        // lines array.
        copy.getLines()[0] = "z";
        assertEquals(text, d.toString());
        assertEquals("H z\nb\nNT V\nC7)", copy.toString());
    }

    @Test
    public void nullDataSourceIsUnavailable() throws Exception {
        NullDataSource source = new NullDataSource();
        assertFalse(source.isAvailable());
        assertNull(source.getDescription());
        assertSame(source, source.withContext(null));
    }

    @Test
    public void factoryReturnsTheProviderHeldForAKey() throws Exception {
        Map<Source, Pair<Provider, Integer>> held = new HashMap<Source, Pair<Provider, Integer>>();
        Source key = new Source(new Origin("k"), SourceType.FIXED);
        held.put(key, Pair.of(new Provider(), 3));
        Registry registry = new Registry(held);
        ResolverFactory factory = new RegistryResolverFactory(registry);
        // resolve returns the very Pair the registry holds for the key.
        assertSame(held.get(key), factory.resolve(registry, key));
    }
}
