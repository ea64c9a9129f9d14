/*
 * Builds a heartbeat row per addSample call, holding only the id placeholder, the timestamp (width
 * 8) and the view name, in column order.
 */
package com.dortevik.revelocksdklib.models;

public class KeepAliveEvent extends BaseModel {

    public KeepAliveEvent() {
        super("keepAlive",  "id" ,  "timestamp", "view");
    }

    public void addSample(Long timestamp, String view){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(view);
        addRecord(rb);
    }
}
