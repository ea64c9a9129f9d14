/*
 * Parses a device key record from JSON. The string fromJSON reads the text, takes the object under
 * "DeviceKey" and passes it to the object form, which copies eight members into the bean through
 * JSONUtilities. Expires, created and deviceCharacteristics are never set by parsing and stay null
 * until their setters are called. Engine turns a name into one of its constants.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;
import es.nortara.fidotoandroidlibrary.api.bean.JSONUtilities;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceKey {

    private String id;
    private byte[] publicKey;
    private String authorizationId;
    private Date expires;
    private byte[] certificatep7b;
    private String deviceId;
    private String deviceDescription;
    private String deviceCharacteristics;
    private String deviceGcmId;
    private String deviceGcmAppKey;
    private Date created;

    public enum Engine {
        ANDROID, IOS, WEBCRYPTO;

        /**
         * Returns null for null input; otherwise valueOf needs the exact constant name, so
         * "ANDROID" works while "android" or an unknown name throws IllegalArgumentException.
         */
        public static Engine fromValue(String pValue) {
            if (pValue == null) return null;
            return valueOf(pValue);
        }

    }

    /**
     * Malformed text surfaces as a FidoAndroidException wrapping the JSONException; when the
     * "DeviceKey" lookup yields null, the result is null rather than an empty bean.
     */
    public static DeviceKey fromJSON(String pDeviceKey) throws FidoAndroidException {

        try {
            JSONObject json = new JSONObject(pDeviceKey);
            // Example: {"DeviceKey":{"id":"k1"}} reaches the object form as {"id":"k1"} and gives
            // a bean whose id is "k1".
            JSONObject deviceJSON = JSONUtilities.parseJSONObject(json, "DeviceKey");
            if (deviceJSON != null) {
                return fromJSON(deviceJSON);
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw new FidoAndroidException(e);
        }

    }

    public static DeviceKey fromJSON(JSONObject pDeviceKeyJSON) {

        DeviceKey deviceKey = new DeviceKey();

        deviceKey.setId(JSONUtilities.parseString(pDeviceKeyJSON, "id"));
        deviceKey.setAuthorizationId(JSONUtilities.parseString(pDeviceKeyJSON, "authorizationId"));
        // certificatep7b and publicKey are read with parseBytes, so their JSON form is whatever
        // JSONUtilities expects for byte data; the other six members are read as plain strings.
        deviceKey.setCertificatep7b(JSONUtilities.parseBytes(pDeviceKeyJSON, "certificatep7b"));
        deviceKey.setPublicKey(JSONUtilities.parseBytes(pDeviceKeyJSON, "publicKey"));
        deviceKey.setDeviceId(JSONUtilities.parseString(pDeviceKeyJSON, "deviceId"));
        deviceKey.setDeviceGcmId(JSONUtilities.parseString(pDeviceKeyJSON, "deviceGcmId"));
        deviceKey.setDeviceGcmAppKey(JSONUtilities.parseString(pDeviceKeyJSON, "deviceGcmAppKey"));
        deviceKey.setDeviceDescription(JSONUtilities.parseString(pDeviceKeyJSON, "deviceDescription"));

        return deviceKey;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public byte[] getCertificatep7b() {
        return certificatep7b;
    }

    public Date getCreated() {
        return created;
    }

    public String getDeviceCharacteristics() {
        return deviceCharacteristics;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getDeviceGcmAppKey() {
        return deviceGcmAppKey;
    }

    public String getDeviceGcmId() {
        return deviceGcmId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Date getExpires() {
        return expires;
    }

    public String getId() {
        return id;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setCertificatep7b(byte[] certificatep7b) {
        this.certificatep7b = certificatep7b;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setDeviceCharacteristics(String deviceCharacteristics) {
        this.deviceCharacteristics = deviceCharacteristics;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public void setDeviceGcmAppKey(String deviceGcmAppKey) {
        this.deviceGcmAppKey = deviceGcmAppKey;
    }

    public void setDeviceGcmId(String deviceGcmId) {
        this.deviceGcmId = deviceGcmId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

}
