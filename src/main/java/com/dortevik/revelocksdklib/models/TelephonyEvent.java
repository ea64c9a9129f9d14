/*
 * Builds one cellular-network row per addSample call, appending values in the constructor's column
 * order. Cell info and identity arrive as caller-built records and are nested as is.
 */
package com.dortevik.revelocksdklib.models;

public class TelephonyEvent extends BaseModel {

    public TelephonyEvent() {
        super("mobileTelephony","id","timeStamp","carrierName","mCountry","mcCode","mnCode","simCountry","simState",
                "cellInfoGsm", "cellIdentityGsm", "cellSignalStrengthGsm");
    }


    public void addSample(Long timeStamp, String carrierName,String mCountry,int mcCode,int mnCode,String simCountry
            ,String simState,RecordBuilder cellInfoGsm,RecordBuilder cellIdentityGsm,Integer[] cellSignalStrengthGsm){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timeStamp);
        rb.addSize(timeStamp, 8);
        rb = rb.addString(carrierName).addString(mCountry);
        // mcCode and mnCode are primitive ints, boxed into locals so that the same Integer goes to
        // values and addSize with width 4.
        Integer mcCodeValue = mcCode;
        rb.values.add(mcCodeValue);
        rb.addSize(mcCodeValue, 4);
        Integer mnCodeValue = mnCode;
        rb.values.add(mnCodeValue);
        rb.addSize(mnCodeValue, 4);
        rb = rb.addString(simCountry)
                .addString(simState).addRecord(cellInfoGsm).addRecord(cellIdentityGsm);
        // The signal-strength Integer array is added as one value with width 4, as the last
        // column.
        rb.values.add(cellSignalStrengthGsm);
        rb.addSize(cellSignalStrengthGsm, 4);
        addRecord(rb);
    }
}
