/*
 * Turns rotation-vector sensor events into rounded orientation angles and appends them to the
 * buffer inherited from SensorService. Each event goes from the rotation vector to a rotation
 * matrix, which is remapped to the X / minus Y axes and then turned into azimuth, pitch and roll.
 * These become degrees, with the azimuth shifted and the other two negated and swapped. getEntries
 * separately reports the screen orientation as PORTRAIT or LANDSCAPE under a process-wide sequence
 * number.
 */
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements collection of device orientation
 */
@Injectable
public class OrientationSensor extends SensorService {

    public static final String ORIENTATION_PORTRAIT = "PORTRAIT";
    public static final String ORIENTATION_LANDSCAPE = "LANDSCAPE";

    /**
     * Static, so the numbering is shared across instances and goes up by one per getEntries call.
     */
    public static int sequence = 1;

    public final float[] rotationVector = new float[4];
    public final float[] rotationMatrix = new float[16];
    public final float[] orientationAngles = new float[3];
    public final double[] degrees = new double[3];

    public final void logDegrees(double[] values) {
        if (!DebugLog.isVerbose()) {
            return;
        }

        double azimuth = values[0];
        double pitch = values[1];
        double roll = values[2];
    }

    public final void roundAngles(double[] source, double[] dest) {
        // Math.round gives a long, stored back as a whole-number double: 89.6 becomes 90.0.
        dest[0] = Math.round(source[0]);
        dest[1] = Math.round(source[1]);
        dest[2] = Math.round(source[2]);
    }

    public final void convertToDegrees(float[] from, double[] to) {
        double azimuth = from[0];

        // getOrientation gives azimuth in -Pi..Pi; values below -Pi/2 are wrapped up by 2Pi before
        // Pi/2 is added, e.g. -Pi goes to Pi and then to 3Pi/2, which is 270 degrees, while 0 ends
        // at 90 degrees.
        if (azimuth < -Math.PI / 2) {
            azimuth += 2 * Math.PI;
        }

        // Shift the azimuth into the range 0 to 2Pi
        azimuth += Math.PI / 2;

        to[0] = Math.toDegrees(azimuth);
        // Slot 1 gets the negated roll and slot 2 the negated pitch, e.g. a roll of Pi/4 gives
        // -45.
        to[1] = -Math.toDegrees(from[2]);
        to[2] = -Math.toDegrees(from[1]);
    }

    /**
     * Constructor
     *
     * @param context application context
     */
    @Inject
    public OrientationSensor(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, Sensor.TYPE_ROTATION_VECTOR);
    }

    /**
     * Event from orientation sensor listener about system rotation changes. Is used for update orientation values : range or  angles
     * @param event sensor event
     */
    @Override
    public void handleEvent(SensorEvent event) {
        // Copies the first four components of the rotation vector (x, y, z and the scalar part)
        // into a reused array.
        System.arraycopy(event.values, 0, rotationVector, 0, 4);

        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);

        // Remap the rotation matrix into the X / minus Y coordinate system.
        if (SensorManager.remapCoordinateSystem(rotationMatrix,
                SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Y,
                rotationMatrix)) {

            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            convertToDegrees(orientationAngles, degrees);
            roundAngles(degrees, degrees);

            // Buffered entries are {0, azimuth, negated roll, negated pitch} in whole degrees;
            // when remapping fails, nothing is added for that event.
            buffer.add(new Object[]{0, degrees[0], degrees[1], degrees[2]});
        }
    }

    @Override
    public void handleAccuracy(Sensor s, int accuracy) {
    }

    public List getEntries() {
        Object[] entry = new Object[]{
                sequence++, getOrientationLabel()
        };

        return new ArrayList(Collections.singleton(entry));
    }

    // Get device orientation type
    public final String getOrientationLabel() {
        int orientation = context.getResources().getConfiguration().orientation;
        // Any configuration other than portrait, including undefined or square, reports LANDSCAPE.
        return orientation == Configuration.ORIENTATION_PORTRAIT ?
                ORIENTATION_PORTRAIT : ORIENTATION_LANDSCAPE;
    }
}
