/*
 * Builds one wide environment row per addSample call, with 41 columns named in the constructor.
 * Most values come straight from parameters, but several columns are filled from constants or from
 * other parameters, so the parameter list is shorter than the column list. Values are appended in
 * column order, so parameter order does not matter but append order does.
 */
package com.dortevik.revelocksdklib.models;

public class EnvironmentEvent extends BaseModel {

    public EnvironmentEvent() {
        super(
                // name of event
                "mbEnv",
                // list of columns
                "id",
                "timestamp",
                "accessibility",
                "bootTime",
                "bssid",
                "coarseLocation",
                "cpuclass",
                "critical",
                "deviceType",
                "diskSpace",
                "fineLocation",
                "hardwareConcurrency",
                "installationId",
                "installationSource",
                "ip",
                "isEmulator",
                "isRooted",
                "language",
                "languages",
                "localIpAddress",
                "mac",
                "orientation",
                "osName",
                "osVersion",
                "overlay",
                "platform",
                "screenDensity",
                "screenLocked",
                "screenResolution",
                "screenSize",
                "serialId",
                "ssid",
                "timeOffset",
                "timeZone",
                "uniqueId",
                "uptime",
                "view",
                "viewType",
                "vpn",
                "wifi",
                "deviceManufacturer");
    }

    public void addSample(
            Long timestamp,
            String[] accessibility,
            Long bootTime,
            String bssid,
            Double[] coarseLocation,
            String deviceType,
            Long diskSpace,
            Double[] fineLocation,
            Integer hardwareConcurrency,
            String installationId,
            String installationSource,
            String ip,
            Boolean isEmulator,
            Boolean isRooted,
            String language,
            String localIpAddress,
            String mac,
            String orientation,
            String osVersion,
            Boolean overlay,
            Integer screenDensity,
            Boolean screenLocked,
            String screenResolution,
            Double screenSize,
            String serialId,
            String ssid,
            Long timeOffset,
            String timeZone,
            String uniqueId,
            Long uptime,
            String view,
            Boolean viewType,
            Boolean vpn,
            RecordBuilder wifi,
            String deviceManufacturer
    ){
        RecordBuilder rb = new RecordBuilder();

        // -1 fills the id column, followed by the Long timestamp with width 8.
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addStringArray(accessibility);
        rb.values.add(bootTime);
        rb.addSize(bootTime, 8);
        rb = rb.addString(bssid);
        // coarseLocation and fineLocation are Double arrays, each added as a single value with
        // width 8.
        rb.values.add(coarseLocation);
        rb.addSize(coarseLocation, 8);
        // cpuclass has no parameter and is derived from isEmulator: true gives "x86" and false
        // gives "arm". isEmulator is unboxed here, so a null isEmulator throws
        // NullPointerException.
        rb = rb.addString(isEmulator ? "x86" : "arm");
        // critical has no parameter and is written as false in every row.
        Boolean critical = Boolean.FALSE;
        rb.values.add(critical);
        rb.addSize(critical, 1);
        rb = rb.addString(deviceType);
        rb.values.add(diskSpace);
        rb.addSize(diskSpace, 8);
        rb.values.add(fineLocation);
        rb.addSize(fineLocation, 8);
        rb.values.add(hardwareConcurrency);
        rb.addSize(hardwareConcurrency, 4);
        rb = rb.addString(installationId)
                .addString(installationSource)
                .addString(ip);
        // isEmulator is also written as its own Boolean column, in addition to deriving cpuclass
        // above.
        rb.values.add(isEmulator);
        rb.addSize(isEmulator, 1);
        rb.values.add(isRooted);
        rb.addSize(isRooted, 1);
        // The chain fills language, languages, localIpAddress, mac, orientation, osName and
        // osVersion. languages is a nested record holding only the same language string, and
        // osName is always the constant "Android".
        rb = rb.addString(language)
                .addRecord(new RecordBuilder().addString(language))
                .addString(localIpAddress)
                .addString(mac)
                .addString(orientation)
                .addString("Android")
                .addString(osVersion);
        rb.values.add(overlay);
        rb.addSize(overlay, 1);
        // platform
        rb.values.add(null);
        rb.values.add(screenDensity);
        rb.addSize(screenDensity, 4);
        rb.values.add(screenLocked);
        rb.addSize(screenLocked, 1);
        // screenSize is a Double written through addDouble, between the screenResolution and
        // serialId strings.
        rb = rb.addString(screenResolution)
                .addDouble(screenSize)
                .addString(serialId)
                .addString(ssid);
        rb.values.add(timeOffset);
        rb.addSize(timeOffset, 8);
        rb = rb.addString(timeZone)
                .addString(uniqueId);
        rb.values.add(uptime);
        rb.addSize(uptime, 8);
        rb = rb.addString(view);
        rb.values.add(viewType);
        rb.addSize(viewType, 1);
        rb.values.add(vpn);
        rb.addSize(vpn, 1);
        // wifi arrives already built by the caller and is nested as is, followed by
        // deviceManufacturer as the final column.
        rb = rb.addRecord(wifi)
                .addString(deviceManufacturer);
        addRecord(rb);
    }
}
