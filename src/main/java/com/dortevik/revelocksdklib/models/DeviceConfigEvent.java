/*
 * Builds one device-configuration row per addSample call, appending values in the constructor's
 * column order from timestamp to inputMethods.
 */
package com.dortevik.revelocksdklib.models;

public class DeviceConfigEvent extends BaseModel {

    public DeviceConfigEvent() {
        super("mobileDeviceConfig",  "id",  "timestamp", "timeOffset", "timeZone", "bootTime","installFromUnknownSources","language","verifyAppEnabled","inputMethods");
    }

    public void addSample(Long timestamp, Long timeOffset, String timeZone, Long bootTime, Boolean installFromUnknownSources, String language, Boolean verifyAppEnabled,String []inputMethods){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        // -1 occupies the id column ahead of the timestamp.
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        // Longs get width 8 and Booleans width 1. Strings go through addString, and the
        // inputMethods array goes through addStringArray as the last value.
        rb.values.add(timeOffset);
        rb.addSize(timeOffset, 8);
        rb = rb.addString(timeZone);
        rb.values.add(bootTime);
        rb.addSize(bootTime, 8);
        rb.values.add(installFromUnknownSources);
        rb.addSize(installFromUnknownSources, 1);
        rb = rb.addString(language);
        rb.values.add(verifyAppEnabled);
        rb.addSize(verifyAppEnabled, 1);
        rb = rb.addStringArray(inputMethods);
        addRecord(rb);
    }
}
