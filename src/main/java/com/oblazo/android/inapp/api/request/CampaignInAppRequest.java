/*
 * Builds the query string for fetching an in-app campaign. The constructor reads device identity,
 * device type, stored location, audiences and topics from preferences once. setInAppId must then
 * be called before getCampaignInAppRequest, which stores the id in the inherited path map and sets
 * the inherited params from createGetCampaignQuery. Values are captured at construction, so
 * preference changes made afterwards do not reach this instance.
 */
package com.oblazo.android.inapp.api.request;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.inapp.Utils.EventUtils;
import com.oblazo.android.inapp.Utils.InAppAudienceUtils;
import com.oblazo.android.inapp.Utils.InAppModelUtils;
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils;
import com.oblazo.android.inapp.models.InAppAudience;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;

public class CampaignInAppRequest extends BaseRequest {

    private static final String JSON_DEVICE_ID = "deviceId";
    private static final String JSON_EXTERNAL_CODE = "externalCode";
    private static final String JSON_AUDIENCES = "audiences";
    private static final String JSON_DEVICE_TYPE = "deviceType";
    private static final String JSON_LATITUDE = "latitude";
    private static final String JSON_LONGITUDE = "longitude";
    private static final String JSON_EXTERNAL_APPS = "externalApps";
    private static final String JSON_AUDIENCES_VERSION = "audiencesVersion";
    private static final String JSON_IGNORE_IN_APP_ID = "ignoreInAppId";
    private static final String JSON_PLATFORM = "platform";

    private static final String JSON_TOPICS = "topics";

    private String deviceId;
    private String externalCode;
    private String deviceType;
    private String platform;
    private double latitude;
    private double longitude;
    private String[] externalApps;
    /**
     * Key under which getCampaignInAppRequest places inAppId in the inherited path map.
     */
    private final String tag = "{tag}";
    private String inAppId;
    private int resource;
    /**
     * Filled only inside createGetCampaignQuery, from the in-apps related to inAppId; an empty
     * list adds no parameter.
     */
    private ArrayList<String> ignoreInAppId;
    private final String TAG = "[IND]CampaignInAppRequest";
    private InAppAudience audiences;

    private JSONArray topics;

    public CampaignInAppRequest(Context context) {
        super(context);
        // Reuses the stored device id; on first use a new one is generated and persisted, so later
        // requests, EventInAppRequest included, send the same value.
        deviceId = CorePreferenceUtils.getInAppDeviceId(context);
        if (deviceId == null) {
            deviceId = EventUtils.INSTANCE.generateId();
            CorePreferenceUtils.setInAppDeviceId(context, deviceId);
        }
        externalCode = CorePreferenceUtils.getExternalId(context);
        platform = "android";
        // deviceType is always either tablet or mobile, so the query always carries it.
        if (Utils.INSTANCE.isTablet(context)) {
            deviceType = "tablet";
        } else {
            deviceType = "mobile";
        }
        this.latitude = InAppPreferenceUtils.getLocationLatitude(context);
        this.longitude = InAppPreferenceUtils.getLocationLongitude(context);
        audiences = InAppAudienceUtils.INSTANCE.loadAudiences(context);
        // Add topics
        try {
            // The topic list is read as text and parsed into a JSONArray; when it is null, empty
            // or cannot be parsed, topics stays null and the topics parameter is left out.
            if (InAppPreferenceUtils.INSTANCE.getInAppTopicList(context) != null && InAppPreferenceUtils.INSTANCE.getInAppTopicList(context).length() > 0){
                topics = new JSONArray(InAppPreferenceUtils.INSTANCE.getInAppTopicList(context));
            }
        } catch (Exception e) {
            new Log(TAG).e(e.getMessage()).writeLog();
        }
    }

    /**
     * getCampaignInAppRequest
     * @return BaseRequest
     */
    public BaseRequest getCampaignInAppRequest() {
        // Order matters: inAppId must already be set, because both this path entry and the ignore
        // list in the query depend on it.
        path.put(tag, this.inAppId);
        this.params = createGetCampaignQuery();
        return this;
    }

    private String createQueryDeviceString() {
        return JSON_DEVICE_ID + "=" + deviceId;
    }

    /**
     * Each optional field adds a key=value& pair, while deviceType, audiencesVersion and platform
     * are always appended, with platform last and no trailing ampersand. With only a device id abc
     * on a phone the result is
     * deviceId=abc&deviceType=mobile&audiencesVersion=v2&platform=android.
     */
    private String createGetCampaignQuery() {
        StringBuilder queryParams = new StringBuilder();
        if (deviceId != null) {
            queryParams.append(JSON_DEVICE_ID).append("=").append(deviceId).append("&");
        }
        if (externalCode != null) {
            try {
                queryParams.append(JSON_EXTERNAL_CODE).append("=").append(URLEncoder.encode(externalCode, "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                new Log(TAG).e(e.getMessage()).writeLog();
            }
        }
        queryParams.append(JSON_DEVICE_TYPE).append("=").append(deviceType).append("&");

        // A stored coordinate of exactly 0 is treated as unset and omitted.
        if (latitude != 0) {
            queryParams.append(JSON_LATITUDE).append("=").append(latitude).append("&");
        }
        if (longitude != 0) {
            queryParams.append(JSON_LONGITUDE).append("=").append(longitude).append("&");
        }
        if (externalApps != null) {
            // Arrays.toString yields the form [a, b], and this value is not URL-encoded.
            queryParams.append(JSON_EXTERNAL_APPS).append("=").append(Arrays.toString(externalApps)).append("&");
        }

        // Add topics
        if (topics != null && topics.length() > 0) {
            queryParams.append(JSON_TOPICS).append("=").append(Utils.INSTANCE.jsonArrayToEncodeString(topics)).append("&");
        }

        // Add segmentation
        if (audiences != null && audiences.getAudiences() != null && !audiences.getAudiences().isEmpty()) {
            try {
                // Audience names are joined with commas and then encoded, so [a, b] becomes a%2Cb.
                queryParams.append(JSON_AUDIENCES).append("=").append(URLEncoder.encode(String.join(",", audiences.getAudiences()), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                new Log(TAG).e(e.getMessage()).writeLog();
            }
        }

        queryParams.append(JSON_AUDIENCES_VERSION).append("=").append("v2").append("&");
        try {
            if (inAppId != null) {
                // ignoreInAppId is rebuilt on every call from InAppModelUtils for the current
                // inAppId.
                ignoreInAppId = InAppModelUtils.INSTANCE.getInAppIdFromArraylistOfInApp(context, inAppId);
                if (!ignoreInAppId.isEmpty()) {
                    queryParams.append(JSON_IGNORE_IN_APP_ID).append("=").append(URLEncoder.encode(String.join(",", ignoreInAppId), "UTF-8")).append("&");
                }
            }
        } catch (UnsupportedEncodingException e) {
            new Log(TAG).e(e.getMessage()).writeLog();
        }
        if (platform != null) {
            queryParams.append(JSON_PLATFORM).append("=").append(platform);
        }
        return queryParams.toString();
    }

    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

}
