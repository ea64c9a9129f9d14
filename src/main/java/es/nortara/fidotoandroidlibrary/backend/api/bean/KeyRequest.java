/*
 * Carries a key registration request and converts it to and from JSON. toJSON nests eight fields
 * under a "KeyRequest" object; the string fromJSON unwraps that same key, but the object form
 * restores only id, so a round trip keeps the id and leaves every other field null.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;
import es.nortara.fidotoandroidlibrary.api.bean.JSONUtilities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyRequest implements Serializable {

    /**
     * Java serialization checks this value when reading an instance back, and a mismatch throws
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private byte[] publicKey;
    private String publicKeyPem;
    private String csrPem;
    private String deviceId;
    private String deviceDescription;
    private String deviceCharacteristics;
    private String otp;

    /**
     * Constructor for Bean
     * 
     */
    public KeyRequest() {

    }

    @Override
    public String toString() {

        // Returns the id, which is null for an instance built with the no-argument constructor, so
        // concatenating it prints "null".
        return getId();
    }

    public KeyRequest(String pId) {

        setId(pId);

    }

    /**
     * Malformed text becomes a FidoAndroidException; when the "KeyRequest" lookup yields null the
     * result is null. Example: {"KeyRequest":{"id":"r1","otp":"9"}} gives a bean with id "r1" and
     * otp still null.
     */
    public static KeyRequest fromJSON(String pKeyRequest) throws FidoAndroidException {
        try {
            JSONObject json = new JSONObject(pKeyRequest);
            JSONObject deviceJSON = JSONUtilities.parseJSONObject(json, "KeyRequest");
            if (deviceJSON != null) {
                return fromJSON(deviceJSON);
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw new FidoAndroidException(e);
        }
    }

    public static KeyRequest fromJSON(JSONObject pKeyRequestJSON) throws FidoAndroidException {

        KeyRequest keyRequest = new KeyRequest();

        keyRequest.setId(JSONUtilities.parseString(pKeyRequestJSON, "id"));

        return keyRequest;
    }

    public JSONObject toJSON() throws FidoAndroidException {
        // org.json's put removes the key when the value is null, so unset string fields are absent
        // from the output rather than written as null.
        JSONObject json = null;
        try {
            json = new JSONObject();
            JSONObject dkJSON = new JSONObject();
            dkJSON.put("id", id);
            dkJSON.put("otp", otp);
            dkJSON.put("csrPem", csrPem);
            // The byte array is passed through JSONUtilities.formatBytes before being stored,
            // rather than put in as a raw array.
            dkJSON.put("publicKey", JSONUtilities.formatBytes(publicKey));
            dkJSON.put("publicKeyPem", publicKeyPem);
            dkJSON.put("deviceId", deviceId);
            dkJSON.put("deviceDescription", deviceDescription);
            dkJSON.put("deviceCharacteristics", deviceCharacteristics);
            json.put("KeyRequest", dkJSON);
        } catch (JSONException e) {
            throw new FidoAndroidException(e);
        }

        return json;
    }

    public String getCsrPem() {
        return csrPem;
    }

    public String getDeviceCharacteristics() {
        return deviceCharacteristics;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public String getOtp() {
        return otp;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public String getPublicKeyPem() {
        return publicKeyPem;
    }

    public void setCsrPem(String csrPem) {
        this.csrPem = csrPem;
    }

    public void setDeviceCharacteristics(String deviceCharacteristics) {
        this.deviceCharacteristics = deviceCharacteristics;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public void setPublicKeyPem(String publicKeyPem) {
        this.publicKeyPem = publicKeyPem;
    }
}
