/*
 * Builds one row per addSample call, holding the id placeholder, the timestamp (width 8) and a
 * caller-built touches record nested as the last column.
 */
package com.dortevik.revelocksdklib.models;

public class TouchesEvent extends BaseModel {

    public TouchesEvent() {
        super("mobileTouches",  "id",  "timestamp", "touches");
    }

    public void addSample(Long timestamp, RecordBuilder touches){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addRecord(touches);
        addRecord(rb);
    }
}
