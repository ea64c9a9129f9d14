package com.dortevik.revelocksdklib.models.internal;

/** One key press or release with the sensor readings at that moment. */
public class TouchRecord implements Cloneable {
    public enum Action { PRESS, RELEASE }

    public Action action;
    public long downTime;
    public long eventTime;
    public float pressure;
    public TouchPoint3D currentPoint;
    public TouchPoint3D endPoint;

    @Override
    public TouchRecord clone() {
        TouchRecord copy = new TouchRecord();
        copy.action = action;
        copy.downTime = downTime;
        copy.eventTime = eventTime;
        copy.pressure = pressure;
        copy.currentPoint = currentPoint != null ? currentPoint.clone() : null;
        copy.endPoint = endPoint != null ? endPoint.clone() : null;
        return copy;
    }
}
