/*
 * Buffers each proximity reading, rounded to a whole number, as {0, value} in the SensorService
 * buffer; accuracy changes are ignored.
 */
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class ProximitySensor extends SensorService {
    @Override
    public void handleEvent(SensorEvent e) {
        float distance = e.values[0];

        // Math.round yields an int stored as a float, so 4.6 becomes 5.0; the raw value is still
        // passed to handleValue.
        float round = Math.round(distance);

        buffer.add(new Object[]{0, round});
        handleValue(distance);
    }

    public final void handleValue(float distance) {
        DebugLog.isVerbose();
    }

    @Inject
    public ProximitySensor(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void handleAccuracy(Sensor s, int accuracy) {

    }
}
