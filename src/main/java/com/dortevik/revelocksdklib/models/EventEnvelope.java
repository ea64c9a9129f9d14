/*
 * Wraps a batch of events with its identifying metadata and turns it into a JSON object. All
 * fields are public and are set by the caller before toJson.
 */
package com.dortevik.revelocksdklib.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EventEnvelope implements JsonSerializable {
    public int batchId;
    public String company;
    public long timestamp;
    public String user;
    public String session;
    public String device;
    public int contractVersion;
    public String collectorVersion;
    public JSONObject events;

    @Override
    public JSONObject toJson() throws JSONException {
        // batchId is written under the "id" key. With org.json, a null String or a null events
        // field drops that key rather than writing null.
        return new JSONObject()
                .put("id", batchId)
                .put("company", company)
                .put("timestamp", timestamp)
                .put("user", user)
                .put("session", session)
                .put("device", device)
                .put("contractVersion", contractVersion)
                .put("collectorVersion", collectorVersion)
                .put("events", events);
    }
}
