package com.zenmeto.onboarding.bam2.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Ob event properties.
 */
public class ObEventProperties {
    /**
     * The Event type.
     */
    private String eventType;
    /**
     * The Event id.
     */
    private int eventID;
    /**
     * The Event name.
     */
    private String eventName;
    /**
     * The Description.
     */
    private String description;
    /**
     * The Blocker.
     */
    private boolean blocker;
    /**
     * The Event type id.
     */
    private int eventTypeID;

    /**
     * Instantiates a new Ob event properties.
     */
    public ObEventProperties() {

    }

    /**
     * To json json object.
     *
     * @return the json object
     * @throws JSONException the json exception
     */
    public JSONObject toJSON() throws JSONException {
        // Writes five keys, with null strings becoming "". eventTypeID is not among them, so the
        // JSON form does not carry it.
        JSONObject dataJSON = new JSONObject();
        dataJSON.put("eventType", this.eventType != null ? this.eventType : "");
        dataJSON.put("eventID", this.eventID);
        dataJSON.put("eventName", this.eventName != null ? this.eventName : "");
        dataJSON.put("description", this.description != null ? this.description : "");
        dataJSON.put("blocker", this.blocker);
        return dataJSON;
    }

    /**
     * From json.
     *
     * @param dataJSON the data json
     * @throws JSONException the json exception
     */
    public void fromJSON(JSONObject dataJSON) throws JSONException {
        // Reads the same five keys, each one required. A missing key throws JSONException after
        // the earlier fields were set. eventTypeID keeps whatever value it already had.
        this.eventType = dataJSON.getString("eventType");
        this.eventID = dataJSON.getInt("eventID");
        this.eventName = dataJSON.getString("eventName");
        this.description = dataJSON.getString("description");
        this.blocker = dataJSON.getBoolean("blocker");
    }

    /**
     * Gets description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets event id.
     *
     * @return the event id
     */
    public int getEventID() {
        return eventID;
    }

    /**
     * Gets event name.
     *
     * @return the event name
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * Gets event type.
     *
     * @return the event type
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Gets event type iD.
     *
     * @return the event type iD
     */
    public int getEventTypeID() {
        // Changed only through setEventTypeID. It is 0 unless set and is not restored by fromJSON.
        return eventTypeID;
    }

    /**
     * Is blocker boolean.
     *
     * @return the boolean
     */
    public boolean isBlocker() {
        return blocker;
    }

    /**
     * Sets blocker.
     *
     * @param blocker the blocker
     */
    public void setBlocker(boolean blocker) {
        this.blocker = blocker;
    }

    /**
     * Sets description.
     *
     * @param description the description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets event iD.
     *
     * @param eventID the event iD
     */
    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    /**
     * Sets event name.
     *
     * @param eventName the event name
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Sets event type.
     *
     * @param eventType the event type
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Sets event type iD.
     *
     * @param eventTypeID the event type iD
     */
    public void setEventTypeID(int eventTypeID) {
        this.eventTypeID = eventTypeID;
    }
}
