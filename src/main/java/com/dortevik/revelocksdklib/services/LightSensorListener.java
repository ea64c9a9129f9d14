package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class LightSensorListener extends SensorService {
    @Override
    public void handleAccuracy(Sensor sensor, int i) {
    }

    @Inject
    public LightSensorListener(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, 5);
    }

    @Override
    public void handleEvent(SensorEvent sensorEvent) {
        Object[] values = new Object[2];
        float f = Math.round(sensorEvent.values[0]);
        values[0] = 0;
        values[1] = f;
        buffer.add(values);
    }

    public final void onLightValue(float f) {
        DebugLog.isEnabled();
    }
}
