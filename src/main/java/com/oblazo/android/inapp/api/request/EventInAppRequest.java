/*
 * Builds JSON bodies for reporting in-app events: eventPostInAppPrintRequest for a print and
 * eventPostInAppClickRequest for a click. The setters must run first, because both builders read
 * inAppId, version and actionId at call time and store the result in the inherited body field. The
 * device id is read from preferences at build time, while the external code is captured once in
 * the constructor.
 */
package com.oblazo.android.inapp.api.request;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventInAppRequest extends BaseRequest {

    private int inAppId;
    private int version;
    private int lastVersionId;
    private String eventType;
    private String externalCode;
    private String clickedButton;
    /**
     * -1 marks no action; only values of 0 or more are sent as actionId in click bodies.
     */
    private int actionId = -1;

    public EventInAppRequest(Context context) {
        super(context);
        externalCode = CorePreferenceUtils.getExternalId(context);
    }

    /**
     * eventPostInAppPrintRequest
     * @return EventInAppRequest
     */
    public EventInAppRequest eventPostInAppPrintRequest() {
        // A JSONException stops filling, but the partly built object is still assigned to body.
        // With id 7 and version 2 the body is {inAppId:7, version:2, platform:android}, plus
        // deviceId and externalCode when they are stored.
        JSONObject json = new JSONObject();
        try {
            if (CorePreferenceUtils.getInAppDeviceId(context) != null) {
                json.put("deviceId", CorePreferenceUtils.getInAppDeviceId(context));
            }
            if (externalCode != null) {
                json.put("externalCode", externalCode);
            }
            json.put("inAppId", this.inAppId);
            json.put("version", version);
            // Platform is harmony when the Harmony preference is enabled, otherwise android.
            json.put("platform", CorePreferenceUtils.getHarmonyEnabled(context)? "harmony" : "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.body = json;
        return this;
    }

    /**
     * eventPostInAppClickRequest
     * @return EventInAppRequest
     */
    public EventInAppRequest eventPostInAppClickRequest() {
        JSONObject json = new JSONObject();
        try {
            if (CorePreferenceUtils.getInAppDeviceId(context) != null) {
                json.put("deviceId", CorePreferenceUtils.getInAppDeviceId(context));
            }
            if (externalCode != null) {
                json.put("externalCode", externalCode);
            }
            json.put("inAppId", this.inAppId);
            json.put("version", version);
            // Click bodies differ from print bodies only by this optional actionId.
            if (actionId >= 0 ) {
                json.put("actionId", actionId);
            }
            json.put("platform", CorePreferenceUtils.getHarmonyEnabled(context)? "harmony" : "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.body = json;
        return this;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setClickedButton(String clickedButton) {
        this.clickedButton = clickedButton;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setInAppId(int inAppId) {
        this.inAppId = inAppId;
    }

    public void setLastVersionId(int lastVersionId) {
        this.lastVersionId = lastVersionId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
