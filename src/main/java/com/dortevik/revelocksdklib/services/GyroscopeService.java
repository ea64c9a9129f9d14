package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/**
 * Collects gyroscope samples and buffers rounded values.
 */
@Injectable
public class GyroscopeService extends SensorService {
    /**
     * Reused for every event, so it only ever holds the latest rounded sample.
     */
    public final float[] lastValues = new float[3];

    @Inject
    public GyroscopeService(Context context, TaskExecutor executor) {
        super(context, executor, Sensor.TYPE_GYROSCOPE);
    }


    /**
     * Updates cached gyroscope values from a sensor event and buffers them.
     *
     * @param event gyroscope sensor event
     */
    @Override
    public void handleEvent(SensorEvent event) {
        lastValues[0] = event.values[0];
        lastValues[1] = event.values[1];
        lastValues[2] = event.values[2];
        // Rounds in place to whole numbers, so 0.6 becomes 1.0 and 0.4 becomes 0.0.
        roundValues(lastValues, lastValues);
        // Format: [sequence, gyroX, gyroY, gyroZ]
        Object[] row = {0, lastValues[0], lastValues[1], lastValues[2]};
        // Slot 0 holds a placeholder until drain() stamps it from gyroSeq; the buffer was created
        // with capacity 10.
        buffer.add(row);

    }

    @Override
    public void handleAccuracy(Sensor sensor, int accuracy) {

    }


    /**
     * Reads gyroscope values in verbose mode.
     *
     * @param values x/y/z gyroscope values
     */
    public final void logValues(float[] values) {
        if (DebugLog.isVerboseEnabled()) {
            float x = values[0];
            float y = values[1];
            float z = values[2];
        }
    }
}
