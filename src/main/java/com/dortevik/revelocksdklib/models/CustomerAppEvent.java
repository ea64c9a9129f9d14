/*
 * Builds one row describing the host app per addSample call. The parameter order differs from the
 * column order, and the body appends values in column order (alphabetical after id and timestamp).
 * New fields must therefore be placed by column, not by parameter position.
 */
package com.dortevik.revelocksdklib.models;

public class CustomerAppEvent extends BaseModel {

    public CustomerAppEvent() {
        super("mobileCustomerApp", "id", "timestamp", "accessibility", "appCertificates", "appName", "hash", "installationId", "installationTime", "language", "packageName", "permissions", "size", "source");
    }

    public void addSample(
            Long timestamp,
            String[] accessibility,
            String installationId,
            Long installationTime,
            String hash,
            String appName,
            String packageName,
            String source,
            String[] permissions,
            String language,
            Long size,
            String[] appCertificates
    ){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        // appCertificates is written second even though it is the last parameter, matching its
        // column position.
        rb = rb.addStringArray(accessibility).addStringArray(appCertificates)
                .addString(appName).addString(hash)
                .addString(installationId);
        rb.values.add(installationTime);
        rb.addSize(installationTime, 8);
        rb = rb.addString(language).addString(packageName).addStringArray(permissions);
        // size is a Long and takes width 8, like installationTime.
        rb.values.add(size);
        rb.addSize(size, 8);
        rb = rb.addString(source);

        addRecord(rb);
    }
}
