/*
 * Builds one GSM network row per addSample call: the id placeholder, the timestamp, the carrier
 * and network-country strings, the mcCode and mnCode Integers, the SIM strings, and then the
 * caller-built registeredCells record last.
 */
package com.dortevik.revelocksdklib.models;

public class TelephonyGsmEvent extends BaseModel {

    public TelephonyGsmEvent() {
        super("mobileTelephonyGsm", "id", "timestamp", "carrierName", "networkCountry", "mcCode", "mnCode", "simCountry" ,"simState", "registeredCells");
    }


    public void addSample(Long timestamp, String carrierName, String networkCountry, Integer mcCode, Integer mnCode,
                          String simCountry, String simState, RecordBuilder registeredCells){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(carrierName).addString(networkCountry);
        // Unlike the int codes in the other telephony event, these arrive as Integers and may be
        // null when added.
        rb.values.add(mcCode);
        rb.addSize(mcCode, 4);
        rb.values.add(mnCode);
        rb.addSize(mnCode, 4);
        rb = rb.addString(simCountry).addString(simState).addRecord(registeredCells);
        addRecord(rb);
    }
}
