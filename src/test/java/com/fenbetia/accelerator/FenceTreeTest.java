/*
 * Builds two handler trees and runs the same check on both: an AggregateFenceHandler over a
 * DelegatingHandler, and a CompositeTracker over a ForwardingListener. Each tree has one
 * FenceHandler whose filter passes only enabled settings and whose tag is "tag". check starts the
 * root with a recorder that turns onEnter and onExit into strings, then processes, removes and
 * syncs fences, comparing the tracked ids and the event list. A Leaf at the bottom tracks ids and
 * raises the events, so the test shows how each tree passes calls down and reports them up with
 * the tag as payload.
 */
package com.fenbetia.accelerator;

import static org.junit.Assert.*;

import com.fenbetia.Age;
import com.fenbetia.Filter;
import com.fenbetia.Pair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

/** A tree of handlers reports enter and exit to its listener and keeps the tracked ids. */
public class FenceTreeTest {
    /** A leaf that tracks every fence it is given. */
    static class Leaf extends AbstractFenceHandler {
        /**
         * Shared by process, sync and remove, and returned as the leaf's tracked set.
         */
        final Set<FenceId> tracked = new HashSet<FenceId>();

        @Override
        public boolean process(FenceId id, AccessPoint ap, KeyValueSettings settings) {
            // Only the first process of an id raises onEnter, and with a null payload; the "tag"
            // that the recorder sees comes from the tree above.
            if (tracked.add(id)) {
                listener.onEnter(id, Age.now(), null);
            }
            return true;
        }

        @Override
        public void sync(Set<FenceId> deletedIds, Set<FenceId> newIds,
                Map<Long, AccessPoint> certain, Map<Pair<String, Integer>, KeyValueSettings> fences) {
            // Adds the new ids without raising any event, and ignores the deleted ids and both
            // maps.
            tracked.addAll(newIds);
        }

        @Override
        public void remove(FenceId id) {
            // onExit is raised only for an id that was tracked.
            if (tracked.remove(id)) {
                listener.onExit(id, Age.now());
            }
        }

        public boolean isTracked(FenceId id) { return tracked.contains(id); }

        public Set<FenceId> getTrackedIds() { return tracked; }
    }

    static final Filter<KeyValueSettings> ENABLED = new Filter<KeyValueSettings>() {
        // A null or false enabled value fails the filter, since Boolean.TRUE.equals returns false
        // for null.
        public boolean matches(KeyValueSettings s) { return Boolean.TRUE.equals(s.enabled); }
    };

    final List<String> events = new ArrayList<String>();
    final ResponseHandler recorder = new ResponseHandler() {
        public void onEnter(FenceId id, Age age, Object payload) { events.add("enter " + id.code + " " + payload); }
        public void onExit(FenceId id, Age age) { events.add("exit " + id.code); }
    };

    static KeyValueSettings settings(int code, boolean enabled) {
        // Sets only the code and the enabled flag; every other field is null.
        return new KeyValueSettings(code, null, null, null, null, enabled, null);
    }

    private void check(AbstractFenceHandler root) {
        root.start(recorder);
        FenceId on = new FenceId("k", 1);
        FenceId off = new FenceId("k", 2);

        // Enabled settings are processed with true and tracked; disabled ones return false and are
        // not tracked, so only one enter event appears, carrying the tag.
        assertTrue(root.process(on, null, settings(1, true)));
        assertFalse(root.process(off, null, settings(2, false)));
        assertEquals(Collections.singleton(on), root.getTrackedIds());
        assertEquals(Arrays.asList("enter 1 tag"), events);

        // The removal reaches the leaf, whose exit event the recorder sees.
        root.remove(on);
        assertFalse(root.isTracked(on));
        assertEquals(Arrays.asList("enter 1 tag", "exit 1"), events);

        // new ids stay tracked only while their settings pass a child's filter
        events.clear();
        Map<Pair<String, Integer>, KeyValueSettings> fences = new HashMap<Pair<String, Integer>, KeyValueSettings>();
        fences.put(Pair.of("k", 3), settings(3, true));
        fences.put(Pair.of("k", 4), settings(4, false));
        Set<FenceId> added = new HashSet<FenceId>(Arrays.asList(new FenceId("k", 3), new FenceId("k", 4)));
        // Ids 3 and 4 are synced in, but only 3 has enabled settings; the root ends up tracking 3
        // alone and reports an exit for 4.
        root.sync(new HashSet<FenceId>(), added, new HashMap<Long, AccessPoint>(), fences);
        assertEquals(Collections.singleton(new FenceId("k", 3)), root.getTrackedIds());
        assertEquals(Arrays.asList("exit 4"), events);
    }

    @Test
    public void aggregateOverDelegatingHandler() {
        Leaf leaf = new Leaf();
        DelegatingHandler child = new DelegatingHandler(new StoreManager(null), leaf, "k");
        check(new AggregateFenceHandler(new LinkedHashSet<FenceHandler>(
                Arrays.asList(new FenceHandler(child, ENABLED, "tag")))));
        // The leaf itself still tracks both synced ids, while the root reports only id 3.
        assertEquals(leaf.tracked, new HashSet<FenceId>(Arrays.asList(new FenceId("k", 3), new FenceId("k", 4))));
    }

    @Test
    public void compositeTrackerOverForwardingListener() {
        ForwardingListener child = new ForwardingListener(new StoreManager(null), new Leaf(), "k");
        check(new CompositeTracker(new LinkedHashSet<FenceHandler>(
                Arrays.asList(new FenceHandler(child, ENABLED, "tag")))));
    }
}
