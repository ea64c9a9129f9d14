/*
 * Builds one proximity row per addSample call: the id placeholder, the timestamp, the Float
 * distance with width 4, view, and a trailing timestampUp slot.
 */
package com.dortevik.revelocksdklib.models;

public class ProximityEvent extends TimedEvent {

    public ProximityEvent() {
        super("mobileProximity", "id",  "timestamp", "distance","view","timestampUp");
    }

    public void addSample(Long ts, Float distance, String view){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(ts);
        rb.addSize(ts, 8);
        rb.values.add(distance);
        rb.addSize(distance, 4);
        rb = rb.addString(view);
        // timestampUp, set later by setTimestampUp
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        addRecord(rb);
    }
}
