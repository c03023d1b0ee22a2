/*
 * Binds ConfigValues, AcceleratorSettings and Settings to one shared SettingsStore and reads many
 * getters after writing a single value under the empty key. The assertions show per-getter parsing
 * and clamping, a getter's default for a missing or unparsable value, and a per-call map that wins
 * over the store. The store is reset after each test. ConfigValues' static field is cleared by
 * reflection before init and after the class, so other test classes can bind their own store.
 */
package com.fenbetia.accelerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenbetia.PlatformCheck;
import com.fenbetia.SettingsStore;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The three settings classes over one filled store. Every key is masked and so empty:
 * all settings read the same stored value, and each snapshot collapses to one entry.
 */
public class SettingsTest {
    /**
     * One store for the whole class; all three settings classes are initialized over it once.
     */
    private static final SettingsStore store = SettingsStore.getInstance(null);

    @BeforeClass
    public static void initOverStore() throws Exception {
        // Cleared first because ConfigValues binds only once per JVM, and an earlier test class
        // may already hold it.
        bindConfigValues(null);
        ConfigValues.init(store);
        AcceleratorSettings.init(store);
        Settings.initialize(store);
    }

    @AfterClass
    public static void unbind() throws Exception {
        bindConfigValues(null);
    }

    /** ConfigValues binds once per JVM; other test classes bind it to their own store. */
    private static void bindConfigValues(Object value) throws Exception {
        Field field = ConfigValues.class.getDeclaredField("settingsStore");
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void clearStore() {
        // Each test starts with nothing stored, so unwritten settings give their defaults.
        store.reset();
    }

    private static Map<String, String> override(String value) {
        // The map's key is the empty string, the same key the masked settings read.
        return Collections.singletonMap("", value);
    }

    @Test
    public void storedValueIsClampedAndAMissingOrUnreadableOneGivesTheDefault() {
        // With nothing stored, each timeout getter gives 20000, scanning is on, and the location
        // count follows PlatformCheck's default.
        assertEquals(20000, ConfigValues.getHttpTimeout(null));
        assertEquals(20000, AcceleratorSettings.getGpsTimeoutMs(null));
        assertEquals(20000, Settings.getConnectTimeout(null));
        assertTrue(ConfigValues.isScanningEnabled());
        assertEquals(PlatformCheck.defaultMaxTiles(), ConfigValues.getLocationCount());

        store.setValue("", "7000");
        assertEquals(7000, ConfigValues.getHttpTimeout(null));
        assertEquals(7000, AcceleratorSettings.getGpsTimeoutMs(null));
        assertEquals(7000, Settings.getConnectTimeout(null));
        assertEquals("7000", Settings.getUserAgent());

        // 999999 is above each getter's ceiling, so the value is clamped: 300000 for the HTTP
        // timeout, 600000 for the default timeout and 1000.0 for the weight.
        store.setValue("", "999999");
        assertEquals(300000, ConfigValues.getHttpTimeout(null));
        assertEquals(600000, AcceleratorSettings.getDefaultTimeout(null));
        assertEquals(0, Settings.getMinOffset());
        assertEquals(1000.0f, ConfigValues.getWeight(null), 0f);

        // A negative value is not kept as it is: the purge age reads -1 and the cache size reads
        // 0.
        store.setValue("", "-5");
        assertEquals(-1, AcceleratorSettings.getPurgeAgeDays());
        assertEquals(0, Settings.getMaxCacheSize());

        // "false" parses only as a boolean, so the numeric getters fall back to their defaults of
        // 3000 and 0.5.
        store.setValue("", "false");
        assertFalse(AcceleratorSettings.isLocationEnabled());
        assertEquals(3000, Settings.getScanInterval(null));
        assertEquals(0.5f, ConfigValues.getScaleFactor(null), 0f);
    }

    @Test
    public void perCallOverrideWinsUnclampedOverTheStore() {
        store.setValue("", "7000");
        // The override map is read before the store and is not clamped, so a 5 ms GPS timeout
        // passes even with 7000 stored.
        assertEquals(1234, ConfigValues.getHttpTimeout(override("1234")));
        assertEquals(5, AcceleratorSettings.getGpsTimeoutMs(override("5")));
        assertEquals(2.5f, Settings.getWeight(override("2.5")), 0f);
        assertTrue(ConfigValues.isTelemetryEnabled(override("true")));
        assertEquals("id", Settings.getProviderId(override("id")));
        // With a null override, the string setting reads the stored "7000".
        assertEquals("7000", AcceleratorSettings.getStringSetting(null));
    }

    @Test
    public void snapshotHoldsTheLastSettingUnderTheSharedKey() {
        store.setValue("", "42");
        // Every setting shares the empty key, so each snapshot collapses to one entry holding the
        // last value written.
        assertEquals(Collections.singletonMap("", "42"), ConfigValues.buildSettingsMap());
        assertEquals(Collections.singletonMap("", "42"), AcceleratorSettings.getSettingsSnapshot());
        store.setValue("", "500");
        // Settings' snapshot records the value after processing, 100 for a stored 500, not the raw
        // string.
        assertEquals(Collections.singletonMap("", "100"), Settings.getSnapshot());
    }

    @Test
    public void resolvedLimitTakesTheMapThenTheOverrideThenTheStore() {
        store.setValue("", "7");
        // With no explicit limit and no map, each limit reads the stored 7, while capacity stays
        // at 100.
        ResolvedSettings fromStore = ResolvedSettings.create(null, null);
        assertEquals(7, fromStore.getLimit());
        assertEquals(7, fromStore.getThreshold());
        assertEquals(7, fromStore.getSecondaryLimit());
        assertEquals(100, fromStore.getCapacity());

        // An explicit 5 beats the store, and a map entry under the empty key beats both, as the 8
        // for the limit and the secondary limit shows.
        assertEquals(5, ResolvedSettings.create(5, null).getLimit());
        Map<String, String> map = new HashMap<String, String>(override("8"));
        ResolvedSettings fromMap = ResolvedSettings.create(5, map);
        assertEquals(8, fromMap.getLimit());
        assertEquals(8, fromMap.getSecondaryLimit());
    }

    @Test
    public void campaignSettingsAreParsedOnce() {
        KeyValueSettings none = new KeyValueSettings(3, null, null, null, null, null, null);
        // With no settings text, the parsed map is empty rather than null.
        assertTrue(none.getParsedSettings().isEmpty());

        // The text is split into lines and each line at '=', with spaces trimmed, so "b = two"
        // gives b -> two.
        KeyValueSettings settings = new KeyValueSettings(5, 1, 2, 3, true, false, "a=1\nb = two\n");
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("a", "1");
        expected.put("b", "two");
        assertEquals(expected, settings.getParsedSettings());
        // A second call returns the same map object, so the text is parsed once and kept.
        assertSame(settings.getParsedSettings(), settings.getParsedSettings());
    }
}
