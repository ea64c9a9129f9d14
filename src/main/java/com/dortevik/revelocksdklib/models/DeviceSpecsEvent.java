/*
 * Builds one hardware-description row per addSample call, appending values in the constructor's
 * column order. Fixed-width values pair with addSize, and strings go through addString.
 */
package com.dortevik.revelocksdklib.models;

public class DeviceSpecsEvent extends BaseModel {

    public DeviceSpecsEvent() {
        super("mobileDeviceSpecs",  "id",  "timestamp", "deviceModel", "serialId", "uniqueId",
                "cpuClass","diskSpace","hardwareConcurrency", "osName", "osVersion","screenSize","screenResolution",
                "screenDensity","memorySize","systemStorageTotal","internalStorageTotal","deviceManufacturer");
    }


    public void addSample(Long timestamp, String deviceModel, String serialId, String uniqueId, String cpuClass
            ,Long diskSpace,Integer hardwareConcurrency, String osName, String osVersion, Double screenSize,
                          Integer[] screenResolution,Integer screenDensity, Long memorySize, Long systemStorageTotal,
                          Long internalStorageTotal,String deviceManufacturer){

        RecordBuilder rb = new RecordBuilder();
        // -1 fills the id column, and the timestamp follows with width 8.
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(deviceModel).addString(serialId).addString(uniqueId).addString(cpuClass);
        rb.values.add(diskSpace);
        rb.addSize(diskSpace, 8);
        rb.values.add(hardwareConcurrency);
        rb.addSize(hardwareConcurrency, 4);
        // screenSize is a Double and goes through addDouble rather than values and addSize.
        rb = rb.addString(osName).addString(osVersion)
                .addDouble(screenSize);
        // screenResolution is an Integer array added as a single value, with the same width 4 as a
        // single Integer.
        rb.values.add(screenResolution);
        rb.addSize(screenResolution, 4);
        rb.values.add(screenDensity);
        rb.addSize(screenDensity, 4);
        // memorySize, systemStorageTotal and internalStorageTotal are each Longs with width 8.
        // They come in column order before the closing deviceManufacturer string.
        rb.values.add(memorySize);
        rb.addSize(memorySize, 8);
        rb.values.add(systemStorageTotal);
        rb.addSize(systemStorageTotal, 8);
        rb.values.add(internalStorageTotal);
        rb.addSize(internalStorageTotal, 8);
        rb = rb.addString(deviceManufacturer);

        addRecord(rb);
    }
}
