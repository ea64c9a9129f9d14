/*
 * Sends in-app messaging requests to a remote API: event reports (print, click, form) and
 * campaign, topic, device, audience and application-config requests. Most public methods first
 * check the request's context through InAppValidations. Each then builds a base URL with
 * getApiURL, appends an endpoint path and hands the request body and a response handler to the
 * inherited get or post. When validation fails, methods that take a callback report an error
 * through onFail, and the others do nothing. The application config can be served from cached JSON
 * in preferences until its stored sync time passes, which skips the network call.
 */
package com.oblazo.android.inapp.api;

import android.content.Context;

import com.oblazo.android.commons.api.BaseClient;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.DateUtils;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils;
import com.oblazo.android.inapp.Utils.InAppValidations;
import com.oblazo.android.inapp.api.request.CampaignInAppRequest;
import com.oblazo.android.inapp.api.request.EventInAppRequest;
import com.oblazo.android.inapp.api.request.InAppApplicationRequest;
import com.oblazo.android.inapp.api.request.InAppAudiencesRequest;
import com.oblazo.android.inapp.api.request.InAppDeviceRequest;
import com.oblazo.android.inapp.api.request.InAppFormRequest;
import com.oblazo.android.inapp.api.request.InAppTopicRequest;
import com.oblazo.android.inapp.api.responses.InAppApplicationResponse;
import com.oblazo.android.inapp.api.responses.InAppAudienceResponse;
import com.oblazo.android.inapp.api.responses.InAppDeviceResponse;
import com.oblazo.android.inapp.api.responses.InAppResponse;
import com.oblazo.android.inapp.callbacks.InAppApplicationCallback;
import com.oblazo.android.inapp.callbacks.InAppAudienceCallback;
import com.oblazo.android.inapp.callbacks.InAppCallback;
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback;
import com.oblazo.android.inapp.models.InAppApplication;

import org.json.JSONException;
import org.json.JSONObject;


public class InAppClient extends BaseClient {

    private static final String TAG = "[IND]InAppApi.Client";
    /**
     * Base used for v1 calls when no API URL is stored.
     */
    private static final String URL_BASE = "https://device-api.pushvendor.example/v1";

    /**
     * Default base for the other calls; joined with URL_INAPP it is the value getApiURL starts
     * from.
     */
    private static final String URL_INAPP_BASE = "https://device-api.pushvendor.example/v2";
    private static final String URL_INAPP = "/inapp";
    private static final String ENDPOINT_EVENT_INAPP = "/event";
    private static final String ENDPOINT_EVENT_INAPP_CLICK = "/event/click";
    private static final String ENDPOINT_EVENT_INAPP_FORM = "/event/form";
    private static final String ENDPOINT_EVENT_INAPP_PRINT = "/event/print";
    private static final String ENDPOINT_INAPP_TOPICS = "/topic";
    private static final String ENDPOINT_DEVICE = "/device";
    /**
     * Resolves to "/device/audiences".
     */
    private static final String ENDPOINT_INAPP_AUDIENCE = ENDPOINT_DEVICE + "/audiences";
    private static final String ENDPOINT_APPLICATION = "/application";
    private static final String ENDPOINT_CAMPAIGN_INAPP = "/campaign/{tag}";

    /**
     * Picks one of three URL shapes, and useV1 takes priority over avoidInApp. With useV1, the
     * stored URL is returned with "v2" changed to "v1" and one trailing slash removed, so
     * ".../v2/" becomes ".../v1". With avoidInApp, the stored URL is returned without a trailing
     * slash and without "/inapp". Otherwise "/inapp" is appended. Each branch uses its default
     * when nothing is stored. A null Boolean throws on unboxing inside the try, and the default v2
     * "/inapp" URL is returned.
     */
    private static String getApiURL(final Context context, final Boolean useV1, final Boolean avoidInApp) {

        String apiURL = URL_INAPP_BASE + URL_INAPP;
        final  Log log = new Log ("[IND]InAppClient.getApiURL", context);

        try {
            if (useV1) {

                // replaceAll takes a regex and replaces every "v2" anywhere in the stored URL, not
                // only in the version segment.
                apiURL = InAppPreferenceUtils.INSTANCE.getInAppApiURL(context) != null ? InAppPreferenceUtils.INSTANCE.getInAppApiURL(context).replaceAll("v2", "v1").replaceAll("/$", "") : URL_BASE;

            } else  if (avoidInApp) {

                apiURL = InAppPreferenceUtils.INSTANCE.getInAppApiURL(context) != null ? InAppPreferenceUtils.INSTANCE.getInAppApiURL(context).replaceAll("/$", "") : URL_INAPP_BASE;

            }  else  {

                if (InAppPreferenceUtils.INSTANCE.getInAppApiURL(context) != null) {
                    apiURL = InAppPreferenceUtils.INSTANCE.getInAppApiURL(context).replaceAll("/$", "") + URL_INAPP;
                }

                if ("/".equals(apiURL.substring(apiURL.length() - 1))) {
                    apiURL = apiURL.substring(0, apiURL.length() - 1);
                }

            }
        } catch (Exception e) {
            // On failure, whatever apiURL holds at that point is returned, which is the default
            // unless the exception came after a reassignment.
            log.e(e.getMessage()).writeLog();
        }

        return apiURL;
    }

    /**
     * client POST_IN_APP_PRINT
     */
    public static void postEventPrintRequest(final EventInAppRequest eventPostInAppRequest) {

        // The post has no response handler, so the outcome is never observed. Requests with an
        // invalid context are dropped without notice.
        if (InAppValidations.INSTANCE.isValidFormatRequest(eventPostInAppRequest.getContext())) {
            post(getApiURL(eventPostInAppRequest.getContext(), false, false) + ENDPOINT_EVENT_INAPP_PRINT, eventPostInAppRequest.eventPostInAppPrintRequest(), null);
        }
    }

    /**
     * client POST_IN_APP_CLICK
     */
    public static void postEventClickRequest(final EventInAppRequest eventPostInAppRequest) {

        if (InAppValidations.INSTANCE.isValidFormatRequest(eventPostInAppRequest.getContext())) {
            post(getApiURL(eventPostInAppRequest.getContext(), false, false) + ENDPOINT_EVENT_INAPP_CLICK, eventPostInAppRequest.eventPostInAppClickRequest(), null);
        }
    }

    /**
     * client GET_CAMPAIGN
     */
    public static void getInAppCampaign(CampaignInAppRequest campaignInAppRequest, final InAppCallback callback) {
        get(getApiURL(campaignInAppRequest.getContext(), false, false) + ENDPOINT_CAMPAIGN_INAPP, campaignInAppRequest.getCampaignInAppRequest(), new InAppResponse(campaignInAppRequest.getContext(), callback));
    }

    /**
     * client GET_TOPIC
     */
    public static void getTopics(final InAppTopicRequest topiclistRequest, final InAppTopicListCallback callback) {

        // Invalid requests reach the callback as APPKEY_BAD_REQUEST, if a callback is given.
        if (InAppValidations.INSTANCE.isValidFormatRequest(topiclistRequest.getContext())) {
            get(getApiURL(topiclistRequest.getContext(), false, false) + ENDPOINT_INAPP_TOPICS, topiclistRequest.getTopics(), new InAppResponse(topiclistRequest.getContext(), callback));

        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }

    }

    /**
     * client POST_FORM
     */
    public static void postEventForm(final InAppFormRequest formRequest) {

        // The response handler is created with a null callback, so no caller is told the result.
        if (InAppValidations.INSTANCE.isValidFormatRequest(formRequest.getContext())) {
            post(getApiURL(formRequest.getContext(), false, false) + ENDPOINT_EVENT_INAPP_FORM, formRequest.postForm(), new InAppResponse(formRequest.getContext(), null));
        }
    }
    /**
     * client POST_DEVICE_UPDATE
     */
    public static void postDevice(final InAppDeviceRequest deviceRequest) {

        if (InAppValidations.INSTANCE.isValidFormatRequest(deviceRequest.getContext())) {
            // This is the only call in the class that uses the v1 base (useV1 true).
            post(getApiURL(deviceRequest.getContext(), true, false) + ENDPOINT_DEVICE, deviceRequest.postDeviceRequest(), new InAppDeviceResponse(deviceRequest.getContext(), null));
        }
    }

    /**
     * client GET_APPLICATION
     */
    public static void getApplicationWithInAppChannel(Context context, final InAppApplicationRequest inAppRequest, final InAppApplicationCallback callback) {

        // Validation uses the request's context, while the cache reads below use the separate
        // context argument.
        if (InAppValidations.INSTANCE.isValidFormatRequest(inAppRequest.getContext())) {

            // The stored sync time marks when the cached config stops being used.
            final String configV2ServiceSyncTime = InAppPreferenceUtils.getConfigV2ServiceSyncTime(context);
            final Log log = new Log("[IND]InAppClient.getApplicationWithInAppChannel", context);

            // The cache is used only while now is strictly before the sync time. For example, with
            // a sync time of 10:00, a call at 09:59 reads the cache, and a call at 10:00 or later
            // goes to the network.
            if (configV2ServiceSyncTime != null && DateUtils.INSTANCE.getDateNow().before(DateUtils.INSTANCE.getDate(configV2ServiceSyncTime))) {

                log.d("InApp config cache reload on: " + DateUtils.INSTANCE.getDate(configV2ServiceSyncTime)).writeLog();

                try {

                    // If the cached JSON fails to parse, the error is logged and the application is
                    // fetched from the network instead.
                    JSONObject jsonResult = new JSONObject(InAppPreferenceUtils.getConfigV2(context));

                    if (callback != null) {
                        // The config is rebuilt from the cached JSON without any network request.
                        // With a null callback, the result is discarded.
                        callback.onSuccess(new InAppApplication(context, jsonResult, true));
                    }
                } catch (JSONException e) {
                    // The network fallback passes avoidInApp, so "/application" is appended to the
                    // base without "/inapp".
                    log.d("Error parsing inapp config v2").writeLog();
                    get(getApiURL(inAppRequest.getContext(), false, true) + ENDPOINT_APPLICATION, inAppRequest.getApplicationRequest(), new InAppApplicationResponse(inAppRequest.getContext(), callback));
                }

            } else {

                // Once the cache has expired, the old reload time is only logged before fetching.
                // When no sync time is stored, the fetch happens without a log line.
                if (configV2ServiceSyncTime != null) {
                    log.d("InApp config cache reload on: " + DateUtils.INSTANCE.getDate(configV2ServiceSyncTime)).writeLog();
                }

                get(getApiURL(inAppRequest.getContext(), false, true) + ENDPOINT_APPLICATION, inAppRequest.getApplicationRequest(), new InAppApplicationResponse(inAppRequest.getContext(), callback));
            }

        } else if (callback != null) {
            callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }

    }

    /**
     * client GET_AUDIENCE
     */
    public static void getAudiences(final InAppAudiencesRequest audiencesRequest, final InAppAudienceCallback callback) {

        if (InAppValidations.INSTANCE.isValidFormatRequest(audiencesRequest.getContext())) {

            // Audiences need a second check on the device registration. Failing it reports
            // GENERAL_ERROR with a message naming deviceId and externalCode.
            if (InAppValidations.INSTANCE.isInAppRegisterFormat(audiencesRequest.getContext())) {
                get(getApiURL(audiencesRequest.getContext(), false, false) + ENDPOINT_INAPP_AUDIENCE, audiencesRequest.getAudiences(), new InAppAudienceResponse(audiencesRequest.getContext(), callback));
            } else {
                if (callback != null) {
                    callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR, "Bad request, deviceId and externalCode not found"));
                }
            }
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }
}
