/*
 * Builds one orientation-change row per addSample call, with orientation and view written as
 * strings after the timestamp and a trailing timestampUp slot.
 */
package com.dortevik.revelocksdklib.models;

public class ScreenOrientationEvent extends TimedEvent {

    public ScreenOrientationEvent() {
        super("mobileScreenOrientation", "id",  "timestamp", "orientation", "view","timestampUp");
    }

    public void addSample(Long timestamp, String orientation, String view){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(orientation)
                .addString(view);
        // timestampUp, set later by setTimestampUp
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        addRecord(rb);
    }
}
