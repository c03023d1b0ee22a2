/*
 * Tests small adapters and runnables around the scan cache. Venue decoders go through a
 * ServiceModule's ProtocolCodec, a listener adapter hands venues and errors to a ScanTracker, and
 * two runnables expire aged entries and clear a pending task. A forwarder stops passing ages once
 * its hub is stopped. The shared tracker and the hub record every call in calls, so each test
 * compares that list with the expected order.
 */
package com.fenbetia.accelerator;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.fenbetia.Age;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Venues handed to the tracker, aged entries expired, events forwarded until stopped. */
public class VenueAndCacheTest {
    final List<Object> calls = new ArrayList<Object>();

    /**
     * Records each venue list, error code and cleanup notice, in the order they arrive.
     */
    final ScanTracker tracker = new ScanTracker() {
        public void handleVenues(List<VenueInfo> venues) { calls.add(venues); }
        public void handleVenueError(int errorCode) { calls.add(errorCode); }
        public void onCleanupComplete() { calls.add("cleanup"); }
    };

    @Test
    public void venueDecodersUseTheModulesCodec() {
        final List<VenueInfo> venues = asList(new VenueInfo()), nearby = asList(new VenueInfo(), new VenueInfo());
        final byte[] data = {1, 2};
        // The codec proxy answers decodeVenues with venues and decodeNearbyVenues with nearby, but
        // only for this very array, compared by reference, and gives null otherwise. assertSame
        // therefore shows each decoder passes the bytes unchanged and calls its own method.
        ServiceModule module = new ServiceModule((ProtocolCodec) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ProtocolCodec.class}, (proxy, method, args) -> args[0] != data ? null
                        : method.getName().equals("decodeVenues") ? venues
                        : method.getName().equals("decodeNearbyVenues") ? nearby : null));
        assertSame(venues, new VenueDecoderPrimary(module).parse(data));
        assertSame(nearby, new VenueDecoderSecondary(module).parse(data));
    }

    @Test
    public void adapterHandsVenuesAndErrorsToTracker() {
        List<VenueInfo> venues = asList(new VenueInfo());
        AcceleratorClient.VenueInfoListener adapter = new VenueInfoListenerAdapter(tracker);
        adapter.onVenueInfoFetched(venues);
        adapter.onVenueInfoError(5);
        // NoOpResultsListener adds nothing to calls, as the final list shows.
        new NoOpResultsListener(tracker).onResultsReady(Collections.<ScanEntry>emptySet());
        assertEquals(asList(venues, 5), calls);
    }

    @Test
    public void ageExpiryExpiresAgedEntriesUnlessClosed() {
        Age now = Age.now();
        // old is 60 s before now and fresh is now; the cutoff used below is 1 s before now, so
        // only old is past it.
        ScanEntry old = new ScanEntry(Age.offset(-60000, now)), fresh = new ScanEntry(now);
        ScanCache cache = new ScanCache("c", tracker);
        cache.entries.addAll(asList(old, fresh));
        // While the cache is closed, running the task still clears pendingAgeTask but leaves both
        // entries in place.
        cache.closed = true;
        cache.pendingAgeTask = new AgeExpiryRunnable(cache, Age.offset(-1000, now));
        cache.pendingAgeTask.run();
        assertNull(cache.pendingAgeTask);
        assertEquals(asList(old, fresh), cache.entries);

        cache.closed = false;
        // Once the cache is open again, the same cutoff removes old and keeps fresh.
        new AgeExpiryRunnable(cache, Age.offset(-1000, now)).run();
        assertEquals(asList(fresh), cache.entries);
    }

    @Test
    public void pendingTaskCleanupTellsTracker() {
        ScanCache cache = new ScanCache("c", tracker);
        cache.pendingTask = new PendingTaskCleanup(cache);
        // Running the task clears the cache's pendingTask and sends onCleanupComplete to the
        // tracker.
        cache.pendingTask.run();
        assertNull(cache.pendingTask);
        assertEquals(asList("cleanup"), calls);
    }

    @Test
    public void guardedForwarderForwardsUntilStopped() {
        // The hub's listener records each age it receives.
        ForwardingHub hub = new ForwardingHub(age -> calls.add(age));
        GuardedAgeForwarder forwarder = new GuardedAgeForwarder(hub);
        Age first = Age.now();
        forwarder.onAgeChanged(first);
        // After the hub is stopped, the next age is not forwarded, so only the first one is
        // recorded.
        hub.stopped = true;
        forwarder.onAgeChanged(Age.offset(1, first));
        assertEquals(asList(first), calls);
    }
}
