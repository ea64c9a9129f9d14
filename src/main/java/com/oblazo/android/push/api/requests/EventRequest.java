/*
 * Collects the fields for device events and turns them into JSON bodies, one builder per event
 * kind. Each builder writes a fresh object to the inherited body and returns this for Client to
 * post. The device and external ids are read from preferences once, in the constructor. Callers
 * set only the fields their event needs and then call the matching builder. A null String or
 * Boolean field leaves its key out, while unset numbers and booleans go out as 0 or false. A JSON
 * failure inside a builder is printed, and the partly filled object is still used.
 */
package com.oblazo.android.push.api.requests;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.push.models.Push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event request
 */
public class EventRequest extends BaseRequest {
    /**
     * Sent as clickedButton in push events; it stays 0 unless setClickedButton is called.
     */
    private int clickedButton = 0;

    private String deviceId;
    private String externalId;
    private int applicationId;
    private boolean isPushSecure;
    private String pushId;
    private JSONObject jsonPush;
    private String campaignId;
    private String sendingId;
    private String permissionType;
    private double latitude;
    private double longitude;
    private String eventType;
    private String networkSSID;
    private Boolean networkConnected;
    private JSONObject customData;
    /**
     * Client.postEventPush checks this: a non-zero value sends the push event to the v2
     * /push/event/click path instead of /event/push.
     */
    private int journeyStateId;
    private int cjCurrentStateId;
    private int journeyExecution;

    public EventRequest(Context context) {
        super(context);
        this.deviceId = CorePreferenceUtils.getDeviceId(context);
        this.externalId = CorePreferenceUtils.getExternalId(context);
    }

    /**
     * A null argument keeps any earlier jsonPush. Invalid JSON text is rethrown as a
     * RuntimeException rather than skipped.
     */
    public void setJsonPush(String push) {
        try {
            if (push != null) {
                this.jsonPush = new JSONObject(push);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Post event push
     *
     * @return Request
     */
    public EventRequest postEventPushRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            // The platform value depends on the Harmony preference, the same way
            // ApplicationRequest chooses it.
            String platform = (CorePreferenceUtils.getHarmonyEnabled(context))?"harmony":"android";
            json.put("platform", platform);
            json.put("eventType", eventType);
            // This reads the external id from preferences again instead of using the externalId
            // captured in the constructor.
            String externalCode = CorePreferenceUtils.getExternalId(context);
            json.put("externalCode", externalCode);
            json.put("pushId", pushId);
            json.put("clickedButton", clickedButton);
            // prepareStatistics gets the push JSON, which is null if setJsonPush never received a
            // value, together with the body built so far. Its result replaces the body.
            json = Push.Companion.prepareStatistics(jsonPush, json);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public EventRequest postEventVisitRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            // Visit events always send eventType "update", whatever setEventType was given.
            json.put("eventType", "update");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public EventRequest postEventPermissionRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("eventType", eventType);
            json.put("permissionType", permissionType);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public EventRequest postEventLocationRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("eventType", "update");
            // A NaN or infinite coordinate makes put throw; the exception is printed and the body
            // lacks the keys after it.
            json.put("latitude", latitude);
            json.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public EventRequest sendEventCustomRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("eventType", eventType);
            json.put("customData", customData);
            // externalCode is added only when the id is non-null and not the text "null".
            if (externalId != null && !externalId.equals("null")) {
                json.put("externalCode", externalId);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public EventRequest sendEventNetworkRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("eventType", eventType);
            // A null networkConnected or SSID leaves that key out of the body.
            json.put("wifiConnected", networkConnected);
            json.put("wifiSSID", networkSSID);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.body = json;
        return this;
    }

    /**
     * eventType is fixed to "received", and applicationId and isPushSecure go out as 0 and false
     * if they were never set.
     */
    public EventRequest sendEventPushReceivedRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            String platform = (CorePreferenceUtils.getHarmonyEnabled(context))?"harmony":"android";
            json.put("platform", platform);
            json.put("applicationId", applicationId);
            json.put("pushId", pushId);
            json.put("isPushSecure", isPushSecure);
            json.put("eventType", "received");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public int getJourneyStateId() {
        return journeyStateId;
    }

    public boolean isPushSecure() {
        return isPushSecure;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setCjCurrentStateId(int cjCurrentStateId) {
        this.cjCurrentStateId = cjCurrentStateId;
    }

    public void setClickedButton(int clickedButton) {
        this.clickedButton = clickedButton;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setJourneyExecution(int journeyExecution) {
        this.journeyExecution = journeyExecution;
    }

    public void setJourneyStateId(int journeyStateId) {
        this.journeyStateId = journeyStateId;
    }

    /**
     * Both coordinates are set together and are written as given, with no range check.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setNetworkConnected(Boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setNetworkSSID(String networkSSID) {
        this.networkSSID = networkSSID;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushSecure(boolean pushSecure) {
        isPushSecure = pushSecure;
    }

    public void setSendingId(String sendingId) {
        this.sendingId = sendingId;
    }
}
