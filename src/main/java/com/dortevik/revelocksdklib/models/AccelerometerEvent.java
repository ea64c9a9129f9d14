/*
 * Builds one accelerometer row per addSample call. Values are appended in the same order as the
 * columns named in the constructor, so reordering either side misaligns them.
 */
package com.dortevik.revelocksdklib.models;

public class AccelerometerEvent extends TimedEvent {

    public AccelerometerEvent() {
        super("mobileAccelerometer", "id",  "timestamp", "x", "y", "z","view","timestampUp");
    }

    public void addSample(Long timestamp, Float x, Float y, Float z, String view){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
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
