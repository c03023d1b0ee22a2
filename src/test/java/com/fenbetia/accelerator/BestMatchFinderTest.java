/*
 * Tests BestMatchFinder.match against two cached access points: a with four ids and b with one.
 * Scans are built at a chosen signal level. Per the test names, the first rule that any access
 * point satisfies decides the result, which keeps the access points with the most matching scans
 * under that rule, ties included. The match helper reduces the results to the set of matched
 * access points.
 */
package com.fenbetia.accelerator;

import static org.junit.Assert.*;

import com.fenbetia.Age;
import com.fenbetia.LocationRecord;
import com.fenbetia.Origin;
import com.fenbetia.ProviderConfig;
import com.fenbetia.SettingsStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

/** Scans matched to cached access points under the default rules (-50/1, -55/3, -65/4, -73/9). */
public class BestMatchFinderTest {
    private final AccessPoint a = new AccessPoint(1, "a", Arrays.asList("a1", "a2", "a3", "a4"));
    private final AccessPoint b = new AccessPoint(2, "b", Arrays.asList("b1"));
    private final Set<AccessPoint> aps = new HashSet<AccessPoint>(Arrays.asList(a, b));

    /**
     * Binds ConfigValues to a store that returns null for every key and refuses writes, so the
     * finder runs under the default rules named in the class comment.
     */
    @BeforeClass
    public static void emptySettings() {
        ConfigValues.init(new SettingsStore() {
            protected SettingsStore forContext(ProviderConfig context) { return this; }
            public String getValue(String key) { return null; }
            public boolean setValue(String key, String value) { return false; }
            public boolean isAllowed(String key) { return true; }
            public void reset() { }
        });
    }

    /**
     * Builds one record per id, all at the same level and stamped now, with 0L and null for the
     * remaining fields.
     */
    private static List<LocationRecord> scans(int level, String... ids) {
        List<LocationRecord> scans = new ArrayList<LocationRecord>();
        for (String id : ids) {
            scans.add(new LocationRecord(new Origin(id), level, 0L, Age.now(), null));
        }
        return scans;
    }

    private Set<AccessPoint> match(List<LocationRecord> scans) {
        Set<AccessPoint> matched = new HashSet<AccessPoint>();
        for (MatchResult result : new BestMatchFinder().match(aps, scans)) {
            matched.add(result.accessPoint);
        }
        return matched;
    }

    @Test
    public void mostMatchesUnderFirstRuleThatMatches() {
        // Of six scans at -60, a has four matching ids, b one and x none, and only a is returned.
        List<LocationRecord> weak = scans(-60, "a1", "a2", "a3", "a4", "b1", "x");
        assertEquals(new HashSet<AccessPoint>(Arrays.asList(a)), match(weak));

        // one strong scan of b satisfies the first rule, which decides before a's four weaker ones
        List<LocationRecord> withStrong = scans(-60, "a1", "a2", "a3", "a4");
        withStrong.addAll(scans(-45, "b1"));
        assertEquals(new HashSet<AccessPoint>(Arrays.asList(b)), match(withStrong));
    }

    @Test
    public void noneWhenNoRuleMatches() {
        // Two ids of a and one of b at -70 give an empty result.
        assertTrue(match(scans(-70, "a1", "a2", "b1")).isEmpty());
    }

    @Test
    public void tieJoinsTheResult() {
        // At -40, a and b have one matching scan each; the tie keeps both, giving the whole set.
        assertEquals(aps, match(scans(-40, "a1", "b1")));
    }
}
