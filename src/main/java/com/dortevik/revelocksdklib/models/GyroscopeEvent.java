/*
 * Builds one gyroscope row per addSample call, appending the id placeholder, timestamp, x, y, z
 * and view in column order, then a trailing timestampUp slot.
 */
package com.dortevik.revelocksdklib.models;

public class GyroscopeEvent extends TimedEvent {

    public GyroscopeEvent() {
        super("mobileGyroscope", "id",  "timestamp", "x", "y", "z", "view","timestampUp");
    }

    public void addSample(Long ts, Float x, Float y, Float z, String view){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(ts);
        rb.addSize(ts, 8);
        rb.values.add(x);
        rb.addSize(x, 4);
        rb.values.add(y);
        rb.addSize(y, 4);
        rb.values.add(z);
        rb.addSize(z, 4);
        rb = rb.addString(view);
        // timestampUp, set later by setTimestampUp
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        addRecord(rb);
    }
}
