package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dortevik.revelocksdklib.utils.BoundedBuffer;

import java.util.List;

/**
 * Base class for throttled Android sensor collectors.
 */
public abstract class SensorService implements SensorEventListener, Lifecycle2 {
    /** Linear acceleration sensor type. */
    public static final int SENSOR_TYPE_LINEAR_ACCELERATION = 10;
    /** Rotation vector sensor type. */
    public static final int SENSOR_TYPE_ROTATION_VECTOR = 11;
    /** Gyroscope sensor type. */
    public static final int SENSOR_TYPE_GYROSCOPE = 4;
    /** Light sensor type. */
    public static final int SENSOR_TYPE_LIGHT = 5;
    /** Proximity sensor type. */
    public static final int SENSOR_TYPE_PROXIMITY = 8;

    public Context context;
    public SensorManager sensorManager;
    public TaskExecutor executor;
    public int sensorType;
    public BoundedBuffer buffer;
    public long lastTime;
    public long lastReport;
    /**
     * Minimum gap between handled events, so at most about five per second pass through.
     */
    public final int throttleMs = 200;
    public final int batchMs = 2000;

    /**
     * Static counters starting at 1, so sequences keep growing across instances and drains.
     */
    public static int linearSeq = 1;
    public static int rotationSeq = 1;
    public static int gyroSeq = 1;
    public static int lightSeq = 1;
    public static int proximitySeq = 1;


    public SensorService(Context context, TaskExecutor executor, int sensorType) {
        this.context = context;
        this.executor = executor;
        // Capacity 10 matches getBufferCapacity().
        this.buffer = new BoundedBuffer(10);
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorType = sensorType;
    }

    /**
     * Handles sensor events emitted after throttling.
     *
     * @param event raw platform sensor event
     */
    public abstract void handleEvent(SensorEvent event);
    /**
     * Handles sensor accuracy changes.
     *
     * @param sensor sensor whose accuracy changed
     * @param value updated sensor accuracy
     */
    public abstract void handleAccuracy(Sensor sensor, int value);

    /**
     * Returns and clears buffered sensor rows.
     *
     * @return sequence-assigned sensor rows
     */
    public synchronized List drain() {
        // Sequences are stamped at drain time, not on arrival; synchronized keeps concurrent
        // drains from numbering the same rows.
        List data = buffer.getAll();

        assignSequences(data);

        buffer.clear();
        return data;
    }

    /**
     * Assigns sequence numbers to buffered sensor rows.
     *
     * @param data buffered sensor rows
     */
    public final void assignSequences(List data) {
        // Set all sequences
        for (Object i : data) {
            Object[] each = (Object[]) i;
            // A type matching none of the constants below leaves slot 0 as the handler set it.
            int t = sensorType;

            if (t == Sensor.TYPE_LINEAR_ACCELERATION) {
                each[0] = linearSeq++;
                continue;
            }

            if (t == Sensor.TYPE_ROTATION_VECTOR) {
                each[0] = rotationSeq++;
                continue;
            }

            if (t == Sensor.TYPE_GYROSCOPE) {
                each[0] = gyroSeq++;
                continue;
            }

            if (t == Sensor.TYPE_LIGHT) {
                each[0] = lightSeq++;
                continue;
            }

            if (t == Sensor.TYPE_PROXIMITY) {
                each[0] = proximitySeq++;
                continue;
            }
        }
    }

    /**
     * Returns the sample buffer capacity.
     *
     * @return buffer capacity
     */
    public final int getBufferCapacity() {
        return 10;
    }

    /**
     * Delegates sensor accuracy updates to the subclass and suppresses failures.
     *
     * @param sensor sensor whose accuracy changed
     * @param accuracy updated sensor accuracy
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        try {
            handleAccuracy(sensor, accuracy);
        } catch (Exception ignored) {
        }
    }

    /**
     * Throttles sensor events before dispatching them to subclass handling.
     *
     * @param event raw platform sensor event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            lastTime = System.currentTimeMillis();
            // Events within 200 ms of the last handled one are dropped: handled at 1000, 1150
            // dropped, 1200 handled.
            if (lastTime - lastReport < throttleMs) { return; } // Each event is updated 200ms

            handleEvent(event);
            // Set only after handleEvent returns normally, so a throwing handler starts no new
            // throttle window.
            lastReport = lastTime;
        } catch (Exception ignored) {
        }
    }

    /**
     * Registers the configured sensor with the platform sensor manager.
     *
     * @return {@code true} when a matching sensor was registered
     */
    @Override
    public boolean start() {
        List<Sensor> list = sensorManager.getSensorList(sensorType);

        // No sensor of this type on the device, so nothing is registered.
        if (list.size() == 0) { return false; }

        Sensor sensor = list.get(0);
        // Only the first listed sensor is used; callbacks run on the executor's handler at UI
        // rate.
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, executor.getHandler());
    }

    /**
     * Unregisters this listener from the platform sensor manager.
     *
     * @return {@code true} when the listener was unregistered
     */
    @Override
    public boolean stop() {
        // Unregisters this listener from all sensors and always reports success.
        sensorManager.unregisterListener(this);
        return true;
    }


    /**
     * Rounds the supplied three-axis values into the output array.
     *
     * @param input three-axis input values
     * @param out three-axis output values
     */
    public void roundValues(float[] input, float[] out) {
        // Math.round on a float rounds half up: 1.5 becomes 2, -1.5 becomes -1.
        out[0] = Math.round(input[0]);
        out[1] = Math.round(input[1]);
        out[2] = Math.round(input[2]);
    }

}
