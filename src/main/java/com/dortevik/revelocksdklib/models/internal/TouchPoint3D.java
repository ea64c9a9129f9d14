package com.dortevik.revelocksdklib.models.internal;

/** A sensor reading on three axes. */
public class TouchPoint3D implements Cloneable {
    public float x;
    public float y;
    public float z;

    public TouchPoint3D(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public TouchPoint3D clone() {
        return new TouchPoint3D(x, y, z);
    }

    /** The reading as "x,y,z". */
    public String getName() {
        return x + "," + y + "," + z;
    }
}
