/*
 * Builds one clipboard row per addSample call: the id placeholder, the timestamp (width 8), and
 * then hash, mime, label and view as strings. The four strings go through chained addString calls
 * in the same order as the constructor's columns.
 */
package com.dortevik.revelocksdklib.models;

public class ClipboardEvent extends BaseModel {

    public ClipboardEvent() {
        super("mobileClipboard", "id","timestamp","hash","mime","label", "view");
    }


    public void addSample(Long timestamp, String hash, String mime, String label, String view){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(hash).addString(mime)
                .addString(label).addString(view);

        addRecord(rb);
    }
}
