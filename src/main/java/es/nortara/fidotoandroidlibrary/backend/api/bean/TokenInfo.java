/*
 * Holds a user id and a domain name, filled only through the setters. The string fromJSON parses
 * the text and looks for an object under the "DeviceKey" key; if one is found it goes to the
 * object form, otherwise null is returned.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;
import es.nortara.fidotoandroidlibrary.api.bean.JSONUtilities;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {
    private String userId;
    private String domainName;

    /**
     * Invalid JSON text raises a FidoAndroidException wrapping the JSONException. Example:
     * {"DeviceKey":{}} returns a TokenInfo with both fields null.
     */
    public static TokenInfo fromJSON(String pDeviceKey) throws FidoAndroidException {

        try {
            JSONObject json = new JSONObject(pDeviceKey);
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

    // Fields are not read from the JSON; an empty instance is returned.
    public static TokenInfo fromJSON(JSONObject pDeviceKeyJSON) {

        TokenInfo device = new TokenInfo();

        return device;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getUserId() {
        return userId;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
