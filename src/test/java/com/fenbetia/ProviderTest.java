/*
 * Checks which provider, engine or runner each factory returns for a platform setting and provider
 * type. It also checks that each bridge entry point throws IllegalStateException.
 * DefaultProviderType.current is static, so tests that change it rely on the @After method to put
 * VANILLA back.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

/**
 * The factories give the provider, engine or runner of the platform and type asked for.
 * Hidden: the bridges' target class, so every bridged branch reports it absent.
 */
public class ProviderTest {
    @After
    public void plainPlatform() {
        DefaultProviderType.current = DefaultProviderType.VANILLA;
    }

    /**
     * Passes only when the call throws IllegalStateException; any other exception, or none, fails
     * the test.
     */
    private static void assertAbsent(Runnable call) {
        try {
            call.run();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void locationProviderForApplicationIdAndType() throws Exception {
        // every known application id is masked and so empty
        assertTrue(LocationProvider.createFor(null, "") instanceof ProviderOne);
        // "other" gives exactly NamedProvider, not a subclass. NONE returns the shared INSTANCE,
        // and the bridged CHANNEL and SESSION types throw IllegalStateException.
        assertSame(NamedProvider.class, LocationProvider.createFor(null, "other").getClass());
        assertSame(LocationProvider.INSTANCE, LocationProvider.create(ProviderType.NONE, null));
        assertAbsent(() -> create(ProviderType.CHANNEL));
        assertAbsent(() -> create(ProviderType.SESSION));
    }

    @Test
    public void namedProviderIsSilentAfterStop() throws Exception {
        LocationProvider provider = LocationProvider.createFor(null, "other");
        // A one-element array lets the lambda count calls.
        int[] calls = {0};
        provider.setListener(item -> calls[0]++);
        provider.setPositionAndAccuracy(5L, 3f);
        provider.stop();
        provider.setPosition(9L);
        provider.setPositionAndAccuracy(9L, 7f);
        // Only the call before stop reaches the listener or changes the status, so time stays 5
        // and accuracy 3.
        assertEquals(1, calls[0]);
        assertEquals(5L, provider.getStatus().getTime());
        assertEquals(3, provider.getStatus().getAccuracy());
    }

    /**
     * Wraps the checked ProviderException in an AssertionError so the call fits a Runnable. That
     * error is not an IllegalStateException, so assertAbsent lets it fail the test.
     */
    private static void create(ProviderType type) {
        try {
            LocationProvider.create(type, null);
        } catch (ProviderException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sampleProviderAndEngineFollowThePlatform() throws Exception {
        assertTrue(LocationProvider2.create(null) instanceof GpsSource);
        assertTrue(PositioningEngine.getInstance(null) instanceof ContextEngine);

        // NONET yields the NONE provider and no engine, and PROXIED yields neither.
        DefaultProviderType.current = DefaultProviderType.NONET;
        assertSame(LocationProvider2.NONE, LocationProvider2.create(null));
        assertAbsent(() -> PositioningEngine.getInstance(null));

        DefaultProviderType.current = DefaultProviderType.PROXIED;
        assertAbsent(() -> {
            try {
                LocationProvider2.create(null);
            } catch (ProviderException2 e) {
                throw new AssertionError(e);
            }
        });
        assertAbsent(() -> PositioningEngine.getInstance(null));
    }

    @Test
    public void taskRunnerCollectsForTheConfig() {
        assertTrue(TaskRunner.getInstance(null) instanceof DefaultTaskRunner);
    }

    @Test
    public void bothBridgesReportTheirTargetAbsent() {
        // Every entry point of both bridges throws IllegalStateException, whatever its argument.
        assertAbsent(() -> ServiceBridge.resolveType(Object.class));
        assertAbsent(() -> ServiceBridge.fetchResult(null));
        assertAbsent(() -> ServiceBridge.readResponse(null));
        assertAbsent(() -> com.fenbetia.spi.ServiceBridge.getProvider(Object.class));
        assertAbsent(() -> com.fenbetia.spi.ServiceBridge.openSession(null, null));
        assertAbsent(() -> com.fenbetia.spi.ServiceBridge.fetchStatus(null));
    }
}
