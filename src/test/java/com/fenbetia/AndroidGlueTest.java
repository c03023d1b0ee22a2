/*
 * Robolectric tests that turn Android objects into the library's own types: a context wrapper, a
 * location fix, accelerometer samples, a settings observer and switch ordinal tables. The motion
 * test drives DefaultTaskRunner through shadowed sensor events and changes its static
 * minIntervalMillis. The @After method puts that field back to 0 so no later test inherits a rate
 * limit.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.NetworkInfo;
import android.os.WorkSource;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Android objects turned into the library's objects. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGlueTest {
    /**
     * Each test gets the Robolectric application, so getAppContext can be compared with it by
     * identity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noRateLimit() {
        // minIntervalMillis is static, so a value set in one test would otherwise stay in force
        // for the rest of the class.
        DefaultTaskRunner.minIntervalMillis = 0;
    }

    @Test
    public void workSourceContextHoldsTheApplicationContextAndItsWorkSource() {
        // Built from the base context, yet getAppContext returns the application itself, so the
        // wrapper resolves to the application context.
        WorkSourceContext config = new WorkSourceContext(app.getBaseContext());
        assertSame(app, config.getAppContext());
        assertNull(config.getWorkSource());
        WorkSource workSource = new WorkSource();
        config.setWorkSource(workSource);
        assertSame(workSource, config.getWorkSource());
    }

    @Test
    public void locationConverterCopiesOnlyTheFieldsThatAreSet() {
        Location location = new Location("gps");
        location.setLatitude(45.5);
        location.setLongitude(-73.25);
        location.setTime(1234L);
        location.setAccuracy(12.5f);
        location.setSpeed(3.0f);
        LocationFix fix = LocationConverter.fromLocation(location);
        assertEquals(45.5, fix.getLatitude(), 0);
        assertEquals(-73.25, fix.getLongitude(), 0);
        assertEquals(1234L, fix.getTime());
        // The accuracy of 12.5 is stored as the integer 13.
        assertEquals(13, fix.getAccuracy());
        assertTrue(fix.hasSpeed());
        assertEquals(3.0, fix.getSpeed(), 0);
        // Bearing was never set, so hasBearing is false even though latitude, speed and the other
        // fields were copied.
        assertFalse(fix.hasBearing());

        // A Location with nothing set converts to the same field values as a default LocationFix.
        LocationFix unset = LocationConverter.fromLocation(new Location("gps"));
        LocationFix empty = new LocationFix();
        assertEquals(empty.getLatitude(), unset.getLatitude(), 0);
        assertEquals(empty.getTime(), unset.getTime());
        assertFalse(unset.hasSpeed());
        assertNull(LocationConverter.fromLocation(null));
    }

    @Test
    public void motionSamplesAreCollectedWhileStartedAndRateLimited() throws Exception {
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // The shadow accelerometer must be registered before getInstance; without it, start fails
        // as the next test shows.
        DefaultTaskRunner runner = (DefaultTaskRunner) TaskRunner.getInstance(new WorkSourceContext(app));
        final List<Completable> told = new ArrayList<Completable>();
        runner.setListener(told::add);

        runner.start();
        // An event with x = 1 carries values 1, 2 and 3, so the stored sample has x 1 and z 3, and
        // the listener is told once.
        sensors.sendSensorEventToListeners(event(accelerometer, 1f));
        assertEquals(1, runner.getResults().size());
        assertEquals(1f, runner.getResults().get(0).x, 0);
        assertEquals(3f, runner.getResults().get(0).z, 0);
        assertEquals(1, told.size());

        DefaultTaskRunner.minIntervalMillis = 60000;
        // With a 60000 ms minimum interval and the last sample just taken, this event with x = 2
        // is dropped.
        sensors.sendSensorEventToListeners(event(accelerometer, 2f));
        // Moving lastSampleTime back by a full interval lets the event with x = 4 through, giving
        // 2 samples with the second at x 4.
        runner.lastSampleTime -= 60000; // the interval has passed
        sensors.sendSensorEventToListeners(event(accelerometer, 4f));
        assertEquals(2, runner.getResults().size());
        assertEquals(4f, runner.getResults().get(1).x, 0);

        runner.stop();
        // stop unregisters the sensor listener, so the shadow manager has none left.
        assertTrue(sensors.getListeners().isEmpty());
        runner.lastSampleTime -= 60000;
        // Calling the listener directly after stop, with the interval already elapsed, still adds
        // nothing, so a stopped runner ignores samples.
        new MotionSampleListener(runner).onSensorChanged(event(accelerometer, 8f));
        assertEquals(2, runner.getResults().size());
    }

    private static android.hardware.SensorEvent event(Sensor sensor, float x) {
        // Builds an event whose three axes are x, x + 1 and x + 2, so each axis can be checked
        // separately.
        return SensorEventBuilder.newBuilder(sensor, new float[] {x, x + 1, x + 2}).build();
    }

    @Test(expected = ServiceException.class)
    public void taskRunnerWithoutAccelerometerCannotStart() throws Exception {
        // No accelerometer is registered in this test, so start throws ServiceException.
        TaskRunner.getInstance(new WorkSourceContext(app)).start();
    }

    @Test
    public void settingsObserverRefreshesThenUpdatesItsHost() {
        final StringBuilder calls = new StringBuilder();
        new SettingsObserver(new SettingsHost() {
            public void refresh() {
                calls.append('r');
            }

            public void update() {
                calls.append('u');
            }
        }, null).onChange(false);
        // "ru" shows that onChange calls refresh before update, each exactly once.
        assertEquals("ru", calls.toString());
    }

    @Test
    public void switchMapsNumberTheStatesAndModes() {
        // The tables are indexed by enum ordinal. CONNECTED maps to 7, BLOCKED to 0 and USE_XPS to
        // 4.
        assertEquals(7, NetworkStateMap.ordinals[NetworkInfo.DetailedState.CONNECTED.ordinal()]);
        assertEquals(0, NetworkStateMap.ordinals[NetworkInfo.DetailedState.BLOCKED.ordinal()]);
        assertEquals(4, PositioningModeMap.ordinals[PositioningMode.USE_XPS.ordinal()]);
    }
}
