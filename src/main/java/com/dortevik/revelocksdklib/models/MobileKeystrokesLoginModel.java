package com.dortevik.revelocksdklib.models;

/** The login fields' keystroke timings: one row per flush, username then password. */
public class MobileKeystrokesLoginModel extends BaseModel {

    public MobileKeystrokesLoginModel() {
        super("mobileKeystrokesLogin", "id", "timestamp", "uidHash", "uidFeatures", "uidLength", "uidPasted",
                "passHash", "passFeatures", "passLength", "passPasted", "view");
    }

    public void putKeystrokeData(long timestamp, String uidHash, Integer[] uidFeatures, int uidLength, boolean uidPasted,
                                 String passHash, Integer[] passFeatures, int passLength, boolean passPasted, String view) {
        RecordBuilder rb = new RecordBuilder().addInteger(-1).addLong(timestamp).addString(uidHash);
        rb.values.add(uidFeatures);
        rb.addSize(uidFeatures, 4);
        rb.addInteger(uidLength).addBoolean(uidPasted).addString(passHash);
        rb.values.add(passFeatures);
        rb.addSize(passFeatures, 4);
        rb.addInteger(passLength).addBoolean(passPasted).addString(view);
        addRecord(rb);
    }
}
