package com.oblazo.android.push.api;

import android.content.Context;

import com.oblazo.android.commons.api.BaseClient;
import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.CoreValidations;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.api.requests.ApplicationRequest;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.api.requests.EventRequest;
import com.oblazo.android.push.api.responses.ApplicationResponse;
import com.oblazo.android.push.api.responses.DeviceResponse;
import com.oblazo.android.push.api.responses.EventResponse;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.utils.PushPreferenceUtils;
import com.oblazo.android.push.utils.PushServiceUtils;
import com.oblazo.android.push.utils.PushValidations;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point for the push device API. Each call builds an absolute URL from the configured
 * base plus one endpoint and hands the request and response handler to the BaseClient verb.
 * Methods that take a callback report a failed format check through callback.onFail with
 * APPKEY_BAD_REQUEST, and do nothing when the callback is null.
 */
public class Client extends BaseClient {

    private static final String TAG = "[IND]api.Client";

    /**
     * Default base, used only when no API URL is stored in preferences. The v2 calls below derive
     * their base from this text by replacing "v1".
     */
    private static final String URL_BASE = "https://device-api.push-service.example/v1";
    // endpoints
    private static final String ENDPOINT_APPLICATION     = "/application";
    /**
     * GET only: lists applications, reusing the base /application path.
     */
    private static final String ENDPOINT_APPLICATION_ALL = "/application/all";
    /**
     * POST creates, PUT updates and GET reads the device. All three share this path and differ
     * only by HTTP verb.
     */
    private static final String ENDPOINT_DEVICE          = "/device";
    private static final String ENDPOINT_PUSH            = "/push";

    /**
     * Used with POST, GET and DELETE; the topic list travels in the body or the query string as
     * DeviceRequest builds it.
     */
    private static final String ENDPOINT_DEVICE_TOPICS   = "/device/topics";
    private static final String ENDPOINT_EVENT = "/event";

    /**
     * Push and click events. Click is appended after ENDPOINT_PUSH on the v2 base, giving
     * "/push/event/click".
     */
    private static final String ENDPOINT_EVENT_PUSH       = "/event/push";
    private static final String ENDPOINT_EVENT_VISIT      = "/event/visit";
    private static final String ENDPOINT_EVENT_PERMISSION = "/event/permission";
    private static final String ENDPOINT_EVENT_LOCATION   = "/event/location";
    private static final String ENDPOINT_EVENT_CUSTOM     = "/event/custom";
    private static final String ENDPOINT_EVENT_NETWORK     = "/event/network";
    private static final String ENDPOINT_EVENT_CLICK      = "/event/click";
    /**
     * Only used on the v2 base after ENDPOINT_PUSH, giving "/push/event/received".
     */
    private static final String ENDPOINT_RECEIVED          = "/event/received";


    /**
     * get the urlBase for the application, from a shared preference or the default one,
     * without a trailing slash
     *
     * @param context the context of your application
     * @return The base url for api request
     */
    private static String getApiURL(Context context) {
        String URL;
        // A stored URL always wins over URL_BASE.
        if (CorePreferenceUtils.getApiURL(context) == null) {
            URL = URL_BASE;
        } else {
            URL = CorePreferenceUtils.getApiURL(context);
        }
        if ("/".equals(URL.substring(URL.length() - 1))) {
            URL = URL.substring(0, URL.length() - 1);
        }
        return URL;
    }

    /**
     * Get information about an application.
     *
     * @param callback   An object to manage the callback
     * @param appRequest The parameter with context.
     */
    public static void getApplicationAll(ApplicationRequest appRequest, BaseCallback callback) {
        // This call checks only the app key format, unlike the device and event calls, which use
        // PushValidations.isValidFormatRequest.
        if (CoreValidations.isAppKeyFormat(appRequest.getContext())) {
            BaseRequest baseRequest = appRequest.getApplicationRequest();
            String apiUrl = getApiURL(appRequest.getContext()) + ENDPOINT_APPLICATION_ALL;
            get(apiUrl, baseRequest, new ApplicationResponse(appRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }

    }

    /**
     * Create a device in server
     *
     * @param callback   An object to manage the callback
     * @param devRequest The parameter with context and status Device
     */
    public static void postDevice(DeviceRequest devRequest, BaseCallback callback) {
        if (CoreValidations.isAppKeyFormat(devRequest.getContext())) {
            BaseRequest baseRequest = devRequest.postDeviceRequest();
            String apiUrl = getApiURL(devRequest.getContext()) + ENDPOINT_DEVICE;
            post(apiUrl, baseRequest, new DeviceResponse(devRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Update the Status Device in server
     *
     * @param callback   An object to manage the callback
     * @param devRequest The parameter with context and Device
     * @param status The status for PUT
     */
    public static void putDevice(DeviceRequest devRequest, int status, BaseCallback callback) {
        try {
            // Read before the status is computed because getPushDeviceStatus derives the status to
            // send from the stored enabled flag and the requested one.
            boolean deviceEnable = PushPreferenceUtils.Companion.getDeviceEnabled(devRequest.getContext());
            int statusDev = PushServiceUtils.INSTANCE.getPushDeviceStatus(devRequest.getContext(), deviceEnable, status);
            devRequest.setStatus(statusDev);
            long nowTimestamp = Utils.INSTANCE.getPutRequestTimeStamp();
            // A stored timestamp of 0 means no previous PUT was recorded. In that case "now" is
            // used, so isPutRequestExceed is judged against the current time.
            long timestamp = (PushPreferenceUtils.Companion.getPutRequestTimestamp(devRequest.getContext()) != 0) ?
                    PushPreferenceUtils.Companion.getPutRequestTimestamp(devRequest.getContext()) : nowTimestamp;
            boolean secureData = CorePreferenceUtils.getSecuredDataEnabled(devRequest.getContext());

            // Short-circuits the network call only when secured data is off, a cached device JSON
            // exists and equals the current device's toString(), and the PUT interval has not been
            // exceeded. The callback then gets the cached Device. Any change to the device's JSON
            // form forces a real PUT.
            if (!secureData &&
                    (PushPreferenceUtils.Companion.getDeviceJson(devRequest.getContext()) != null &&
                            deviceEnable == PushPreferenceUtils.Companion.getDeviceEnabled(devRequest.getContext()) &&
                            PushPreferenceUtils.Companion.getDeviceJson(devRequest.getContext()).equals(devRequest.getDevice().toString())) &&
                    !PushValidations.INSTANCE.isPutRequestExceed(timestamp)) {
                if (callback != null) {
                    JSONObject device = Device.Companion.deviceCallback(devRequest.getContext());
                    callback.onSuccess(device);
                }
            } else {
                // The validation runs only on the network path. The cached path above answers
                // without it.
                if (PushValidations.INSTANCE.isValidFormatRequest(devRequest.getContext())) {
                    BaseRequest baseRequest = devRequest.putDeviceRequest();
                    String apiUrl = getApiURL(devRequest.getContext()) + ENDPOINT_DEVICE;
                    put(apiUrl, baseRequest, new DeviceResponse(devRequest.getContext(), callback));
                } else {
                    if (callback != null) {
                        callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
                    }
                }
            }
        } catch (JSONException | NullPointerException ex) {
           // A JSON or null-pointer failure while preparing is printed and reported through
           // callback.onFail.
           ex.printStackTrace();
           if (callback != null) {
               callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR, "putDevice: " + ex.getLocalizedMessage()));
           }
        }
    }

    /**
     * GET Get existing Device
     *
     * @param callback   An object to manage the callback
     * @param devRequest The parameter with context
     */
    public static void getDevice(DeviceRequest devRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(devRequest.getContext())) {
            BaseRequest baseRequest = devRequest.getDeviceRequest();
            String apiUrl = getApiURL(devRequest.getContext()) + ENDPOINT_DEVICE;
            get(apiUrl, baseRequest, new DeviceResponse(devRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Create topic for device
     *
     * @param callback   An object to manage the callback
     * @param devRequest The parameter with context and Device
     */
    public static void postDeviceTopics(DeviceRequest devRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(devRequest.getContext())) {
            BaseRequest request = devRequest.postDeviceTopics();
            String apiUrl = getApiURL(devRequest.getContext()) + ENDPOINT_DEVICE_TOPICS;
            post(apiUrl, request, new DeviceResponse(devRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Get list of topic for device
     *
     * @param callback   An object to manage the callback
     * @param devRequest The parameter with context
     */
    public static void getDeviceTopics(DeviceRequest devRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(devRequest.getContext())) {
            BaseRequest request = devRequest.getDeviceTopics();
            String apiUrl = getApiURL(devRequest.getContext()) + ENDPOINT_DEVICE_TOPICS;
            get(apiUrl, request, new DeviceResponse(devRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Delete topic for device
     *
     * @param callback   An object to manage the callback
     * @param devRequest The parameter with context and Device
     */
    public static void deleteDeviceTopics(DeviceRequest devRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(devRequest.getContext())) {
            BaseRequest request = devRequest.deleteDeviceTopics();
            String apiUrl = getApiURL(devRequest.getContext()) + ENDPOINT_DEVICE_TOPICS;
            delete(apiUrl, request, new DeviceResponse(devRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Post event push
     *
     * @param eventRequest The parameter with context, appId, push event fields.
     */
    public static void postEventPush(EventRequest eventRequest) {
        String apiUrl = getApiURL(eventRequest.getContext());
        String eventPush = ENDPOINT_EVENT_PUSH;
        if(eventRequest.getJourneyStateId() != 0) {
            eventPush = ENDPOINT_EVENT_CLICK;
            apiUrl = apiUrl.replace("v1", "v2");
            apiUrl = apiUrl + ENDPOINT_PUSH + eventPush;
        } else {
            apiUrl += eventPush;
        }
        // The URL is built before validation, but nothing is sent unless the format check passes.
        // There is no callback to notify on failure.
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest postRequest = eventRequest.postEventPushRequest();
            // Fire-and-forget: a null response handler means the result is not reported anywhere.
            post(apiUrl, postRequest, null);
        }
    }

    /**
     * Post event visit
     *
     * @param eventRequest The parameter with context, appId, visit event fields.
     */
    public static void postEventVisit(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest postRequest = eventRequest.postEventVisitRequest();
            String apiUrl = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_VISIT;
            post(apiUrl, postRequest, null);
        }
    }

    /**
     * Post event permission
     *
     * @param eventRequest The parameter with context, appId, event permission Fields.
     */
    public static void postEventPermission(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest postRequest = eventRequest.postEventPermissionRequest();
            String apiUrl = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_PERMISSION;
            post(apiUrl, postRequest, null);
        }
    }

    /**
     * Post event location
     *
     * @param eventRequest The parameter with context, appId, event location fields.
     */
    public static void postEventLocation(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest postRequest = eventRequest.postEventLocationRequest();
            String apiUrl = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_LOCATION;
            post(apiUrl, postRequest, null);
        }
    }

    /**
     * Send custom event
     *
     * @param eventRequest The parameter with context, appId, type, customData fields.
     * @param callback       An object to manage the callback
     */
    public static void postSendCustomEvent(EventRequest eventRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest request = eventRequest.sendEventCustomRequest();
            String apiUrl = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_CUSTOM;
            post(apiUrl, request, new EventResponse(eventRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Send custom event journey
     *
     * @param eventRequest The parameter with context, appId, type, customData fields.
     * @param callback       An object to manage the callback
     */
    public static void postSendJourneyEvent(EventRequest eventRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest request = eventRequest.sendEventCustomRequest();
            // Same custom-event body as postSendCustomEvent, but sent to the v2
            // "/push/event/custom" path.
            String url =getApiURL(eventRequest.getContext()).replace("v1", "v2");
            String apiUrl = url + ENDPOINT_PUSH + ENDPOINT_EVENT_CUSTOM;
            post(apiUrl, request, new EventResponse(eventRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Send event network
     *
     * @param eventRequest The parameter with context, appId, event network fields.
     * @param callback       An object to manage the callback
     */
    public static void postSendNetworkEvent(EventRequest eventRequest, BaseCallback callback) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest request = eventRequest.sendEventNetworkRequest();
            String apiUrl = getApiURL(eventRequest.getContext()) + ENDPOINT_EVENT_NETWORK;
            post(apiUrl, request, new EventResponse(eventRequest.getContext(), callback));
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
            }
        }
    }

    /**
     * Send event push received
     *
     * @param eventRequest The parameter with context, appId, push received event fields.
     */
    public static void postPushReceivedEvent(EventRequest eventRequest) {
        if (PushValidations.INSTANCE.isValidFormatRequest(eventRequest.getContext())) {
            BaseRequest request = eventRequest.sendEventPushReceivedRequest();
            // The v2 base is obtained by text replacement, so the configured URL must contain "v1"
            // for this call to reach v2.
            String url = getApiURL(eventRequest.getContext()).replace("v1", "v2");
            String apiUrl = (url + ENDPOINT_PUSH + ENDPOINT_RECEIVED);
            // A handler is passed with a null callback, so the response is processed but no one is
            // notified.
            post(apiUrl, request, new EventResponse(eventRequest.getContext(), null));
        }
    }

}
