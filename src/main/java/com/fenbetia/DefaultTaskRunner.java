/*
 * Registers a MotionSampleListener built around this runner on the accelerometer at start, and
 * removes it at stop. The listener field doubles as the collecting flag, and start, stop,
 * getResults and isCollecting all lock the runner. getResults hands out a copy of the samples
 * list, and flush forwards to notifyListener.
 */
package com.fenbetia;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects MotionSamples from the accelerometer of the configuration's context,
 * between start and stop, and tells its listener of each one.
 */
class DefaultTaskRunner extends TaskRunner {
    /** Shortest time between two samples, in ms. */
    static long minIntervalMillis;

    long lastSampleTime;
    final Logger logger = Logger.getLogger(DefaultTaskRunner.class);
    final List<MotionSample> samples = new ArrayList<MotionSample>();

    private final ProviderConfig config;
    private MotionSampleListener listener;

    DefaultTaskRunner(ProviderConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void start() throws ServiceException {
        // Calling start while already collecting returns at once, so no second listener is
        // registered.
        if (listener != null) {
            return;
        }
        SensorManager manager = sensorManager();
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A missing sensor service or accelerometer throws before listener is set, so the runner
        // stays stopped and isCollecting is false.
        if (sensor == null) {
            throw new ServiceException();
        }
        listener = new MotionSampleListener(this);
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public synchronized void stop() {
        if (listener == null) {
            return;
        }
        // The listener is cleared only after it is unregistered, so a later start registers a
        // fresh one.
        sensorManager().unregisterListener(listener);
        listener = null;
    }

    @Override
    public synchronized List<MotionSample> getResults() {
        // Returns a snapshot taken under the runner's lock, so callers can iterate it while new
        // samples arrive.
        return new ArrayList<MotionSample>(samples);
    }

    @Override
    protected TaskRunner forContext(ProviderConfig context) {
        return new DefaultTaskRunner(context);
    }

    synchronized boolean isCollecting() {
        return listener != null;
    }

    /** Tells the listener that a sample was added. */
    void flush() {
        notifyListener();
    }

    private SensorManager sensorManager() {
        // getSystemService may return null, which start checks for.
        return (SensorManager) config.getAppContext().getSystemService(Context.SENSOR_SERVICE);
    }
}
