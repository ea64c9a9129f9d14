/*
 * Builds one ambient-light row per addSample call: the id placeholder, the timestamp, the Float
 * light reading with width 4, view, and a trailing timestampUp slot.
 */
package com.dortevik.revelocksdklib.models;

public class LightEvent extends TimedEvent {

    public LightEvent() {
        super("mobileLight", "id",  "timestamp", "light","view","timestampUp");
    }

    public void addSample(Long timestamp, Float light, String view){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb.values.add(light);
        rb.addSize(light, 4);
        rb = rb.addString(view);
        // timestampUp, set later by setTimestampUp
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        addRecord(rb);
    }
}
