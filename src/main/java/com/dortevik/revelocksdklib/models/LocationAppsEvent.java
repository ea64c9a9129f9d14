/*
 * Builds one row listing apps, like the installed-apps event but under its own name, with each app
 * reduced through toSummaryPayload.
 */
package com.dortevik.revelocksdklib.models;

import com.dortevik.revelocksdklib.models.internal.AppInfoRecord;

import java.util.List;

public class LocationAppsEvent extends BaseModel {

    public LocationAppsEvent(){
        super("mobileLocationApps","id", "timestamp", "appCount", "appData");
    }

    public void addApps(Long timestamp, Integer appCount, List<AppInfoRecord> apps){

        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        // appCount is written as given and is not derived from apps.size().
        rb.values.add(appCount);
        rb.addSize(appCount, 4);
        rb = rb.addRecord(buildAppData(apps));
        addRecord(rb);
    }

    /**
     * apps must be non-null for the loop. Each app adds one nested summary record, in list order.
     */
    private RecordBuilder buildAppData(List<AppInfoRecord> apps) {
        RecordBuilder rb = new RecordBuilder();

        for (AppInfoRecord app: apps) {
            rb.addRecord(app.toSummaryPayload());
        }
        return rb;
    }
}
