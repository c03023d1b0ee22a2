/*
 * Receives motion sensor events and records at most one per DefaultTaskRunner.minIntervalMillis.
 * It stores the event's first three values as a MotionSample in the owner's sample list and then
 * flushes the owner. Events that arrive too soon are dropped. If the owner is not collecting, the
 * event is logged and discarded.
 */
package com.fenbetia;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * A sample listener for motion sensor events.
 * 
 */
class MotionSampleListener implements SensorEventListener {
    private static final String LOG_MESSAGE = decode("");

    final DefaultTaskRunner owner;

    /**
     * Creates a new listener
     * 
     * @param owner
     *            owner of this listener
     */
    MotionSampleListener(DefaultTaskRunner owner) {
        this.owner = owner;
    }

    // Reverses the XOR encoding of string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // The interval is measured from the last accepted event. For example, with an interval of
        // 100, an event 60 ms after the last accepted one returns here.
        if (now - owner.lastSampleTime < DefaultTaskRunner.minIntervalMillis) {
            return;
        }
        // The timestamp is updated before the collecting check, so an event rejected below still
        // restarts the interval.
        owner.lastSampleTime = now;

        // Locking the owner keeps the collecting check, the add and the flush together, relative
        // to other code synchronized on the same owner.
        synchronized (owner) {
            if (!owner.isCollecting()) {
                owner.logger.log(LOG_MESSAGE);
                return;
            }
            // Only values 0 to 2 are read, so the event must carry at least three values.
            owner.samples.add(new MotionSample(owner, event.values[0], event.values[1], event.values[2], Age.now()));
            owner.flush();
        }
    }
}
