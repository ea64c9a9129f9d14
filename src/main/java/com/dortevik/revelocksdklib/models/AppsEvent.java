/*
 * Builds one installed-apps row per call. The row holds the id placeholder, the timestamp,
 * appCount, and then a nested record with one toPayload record per app.
 */
package com.dortevik.revelocksdklib.models;

import com.dortevik.revelocksdklib.models.internal.AppInfoRecord;

import java.util.List;

public class AppsEvent extends BaseModel {

    public AppsEvent() {
        super("mobileApps", "id", "timestamp", "appCount", "appData");
    }

    public void addApps(Long timestamp, Integer appCount, List<AppInfoRecord> apps)
    {
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        // appCount is written as given; nothing here checks it against apps.size().
        rb.values.add(appCount);
        rb.addSize(appCount, 4);
        rb = rb.addRecord(buildAppData(apps));
        addRecord(rb);
    }

    /**
     * apps must be non-null because the for-each loop dereferences it. An empty list yields an
     * empty nested record.
     */
    public final RecordBuilder buildAppData(List<AppInfoRecord> apps) {
        RecordBuilder rb = new RecordBuilder();
        for (AppInfoRecord app: apps) {
            rb.addRecord(app.toPayload());
        }
        return rb;
    }
}
