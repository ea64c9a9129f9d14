/*
 * Holds a Device built from the context, or from stored JSON, along with an optional push status
 * and topic list. Each builder fills the inherited params and/or body for one device endpoint used
 * by Client, then returns this. Status -1 means unset; any other value adds an enabled flag, which
 * is true only for 1. The PUT builder also syncs the push token with the stored Firebase token and
 * can add key-exchange fields.
 */
package com.oblazo.android.push.api.requests;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.models.KeyExchange;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.SecretDataUtils;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.utils.FirebaseUtils;
import com.oblazo.android.push.utils.PushPreferenceUtils;

import java.security.KeyPair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device request
 */
public class DeviceRequest extends BaseRequest {


    private static final String TAG = "[IND]DeviceRequest";
    Device device;
    private int status = -1;
    /**
     * Only read by createTopicsJson, so setTopics must be called before postDeviceTopics or
     * deleteDeviceTopics.
     */
    private String[] topics;

    public DeviceRequest(Context context) {
        super(context);
        this.device = new Device(context);
    }

    public DeviceRequest(Context context, JSONObject preferencesDevice) {
        super(context);
        this.device = new Device(context, preferencesDevice);
    }

    public DeviceRequest(Context context, int status) {
        super(context);
        this.device = new Device(context);
        this.status = status;
    }

    /**
     * Post request with params
     *
     * @return Request
     */
    public DeviceRequest postDeviceRequest() {
        // The token is cleared before serializing, so the creating POST body carries no push
        // token.
        device.setPushToken(null);
        this.body = createDeviceJson();
        return this;
    }

    /**
     * Put request with params
     *
     * @return Request
     */
    public BaseRequest putDeviceRequest() {
        Log logger = new Log(TAG, context);
        this.params = createQueryString();
        //fetch FirebaseToken
        String firebaseToken = FirebaseUtils.INSTANCE.getFirebaseSharedPreferencesToken(context);
        // A non-empty stored Firebase token that differs from the device's token replaces it on
        // the device and in push preferences before the body is built. For example, stored "abc"
        // and device "xyz" make the device token "abc".
        if (firebaseToken != null && !firebaseToken.equals("") &&
                !firebaseToken.equals(device.getPushToken())) {
            logger.w("token updated with FirebaseToken").writeLog();
            device.setPushToken(firebaseToken);
            PushPreferenceUtils.Companion.setPushToken(context, firebaseToken);
        }
        // createPUTDeviceJson also saves this status into the stored device preferences before
        // serializing.
        this.body = createPUTDeviceJson(status);
        // append enabled
        if (status != -1) {
            // A failed put is only printed, and the body is then sent without enabled.
            try {
                this.body.put("enabled", (status == 1));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // set secured data
        boolean secureData = CorePreferenceUtils.getSecuredDataEnabled(context);
        // Key-exchange fields are added only when createQuerySecuredData finds both keys. platform
        // is added only if toJson did not already set it.
        if (secureData) {
            KeyExchange data = createQuerySecuredData();
            if (data != null) {
                try {
                    this.body.put("securedKey", data.getSecuredKey());
                    this.body.put("securedData", data.getSecuredData());
                    if (!this.body.has("platform")) {
                        this.body.put("platform", device.getPlatform());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    /**
     * Get request with params
     *
     * @return Request
     */
    public BaseRequest getDeviceRequest() {
        // The GET still carries a full device JSON body, with enabled when a status is set.
        this.params = createQueryString();
        this.body = createDeviceJson();
        return this;
    }

    /**
     * Post topics request with params
     *
     * @return Request
     */
    public BaseRequest postDeviceTopics() {
        this.params = createQueryString();
        this.body = createTopicsJson();
        return this;
    }

    /**
     * Get topics request with params
     *
     * @return Request
     */
    public BaseRequest getDeviceTopics() {
        this.params = createQueryString();
        return this;
    }

    /**
     * Delete topics request with params
     *
     * @return Request
     */
    public BaseRequest deleteDeviceTopics() {
        this.params = createQueryString();
        this.body = createTopicsJson();
        return this;
    }

    /**
     * Gives "deviceId=abcd1234" for an 8-character id such as "abcd1234". An id of "abc", "null"
     * or blank gives an empty string, so the parameter is left out.
     */
    private String createQueryString() {
        String queryString = "";
        if (device.getDeviceId() != null && isDeviceIdFormat(device.getDeviceId())) {
            queryString += "deviceId" + "=" + device.getDeviceId();
        }
        return queryString;
    }

    private boolean isDeviceIdFormat(String deviceId) {
        return (!deviceId.isBlank()
                && !deviceId.equals("null") && deviceId.length() >= 8);
    }

    /**
     * If the preference update or serialization throws, the exception is printed and an empty
     * object is returned.
     */
    private JSONObject createPUTDeviceJson(int pushStatus) {
        JSONObject json = new JSONObject();
        try {
            Device.Companion.updatePreferencesDevice(context, device, pushStatus);
            json = device.toJson();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Unlike the PUT variant, this leaves stored preferences untouched. If adding enabled fails,
     * the device JSON is returned without it.
     */
    private JSONObject createDeviceJson() {
        JSONObject json = new JSONObject();
        try {
            json = device.toJson();
            // append enabled if is part of device
            if (status != -1) {
                json.put("enabled", (status == 1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null when either the stored app public key or the device key pair is missing.
     */
    private KeyExchange createQuerySecuredData() {
        KeyExchange data;
        String publicKey = CorePreferenceUtils.getSecureSendingAppPublicKey(context);
        //get key pair
        KeyPair keyPair = new SecretDataUtils().getKeyPair(context);
        //Get data
        if (publicKey != null && keyPair != null) {
            data = new SecretDataUtils().getDeviceSecuredKeys(keyPair, publicKey);
            return data;
        }
        return null;
    }

    /**
     * Copies the topics in order, so {"a","b"} gives {"topics":["a","b"]}.
     */
    private JSONObject createTopicsJson() {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < topics.length; i++) {
                array.put(topics[i]);
            }
            json.put("topics", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Client.putDevice compares this device's toString with the stored device JSON to decide
     * whether to skip the PUT.
     */
    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopics(String[] topics) {
        this.topics = topics;
    }
}
