/*
 * Reads credential creation settings from JSON. The string fromJSON parses the text, takes the
 * object under "SendMakeCredentialOptions" and hands it to the object form, which copies username,
 * displayName, attType, authType, userVerification and requireResidentKey through JSONUtilities.
 * Getters and setters expose the same six fields; nothing here writes them back to JSON.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

import es.nortara.fidotoandroidlibrary.api.bean.FidoAndroidException;
import es.nortara.fidotoandroidlibrary.api.bean.JSONUtilities;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMakeCredentialOptions {

    String username;
    String displayName;
    String attType;
    String authType;
    String userVerification;
    /**
     * Boxed, so it can be null unlike a primitive boolean; getRequireResidentKey returns it as is,
     * and unboxing a null into a boolean throws NullPointerException.
     */
    Boolean requireResidentKey;

    /**
     * Malformed text is wrapped in a FidoAndroidException; when the "SendMakeCredentialOptions"
     * lookup yields null the result is null. Example:
     * {"SendMakeCredentialOptions":{"username":"u1"}} gives a bean whose username is "u1".
     */
    public static SendMakeCredentialOptions fromJSON(String pOptions) throws FidoAndroidException {
        try {
            JSONObject json = new JSONObject(pOptions);
            JSONObject optionsJSON = JSONUtilities.parseJSONObject(json, "SendMakeCredentialOptions");
            if (optionsJSON != null) {
                return fromJSON(optionsJSON);
            } else {
                return null;
            }
        } catch (JSONException e) {
            throw new FidoAndroidException(e);
        }
    }

    public static SendMakeCredentialOptions fromJSON(JSONObject pOptionsJSON) {

        SendMakeCredentialOptions sendmakecreddentialOptions = new SendMakeCredentialOptions();

        sendmakecreddentialOptions.setUsername(JSONUtilities.parseString(pOptionsJSON, "username"));
        sendmakecreddentialOptions.setDisplayName(JSONUtilities.parseString(pOptionsJSON, "displayName"));
        sendmakecreddentialOptions.setAttType(JSONUtilities.parseString(pOptionsJSON, "attType"));
        sendmakecreddentialOptions.setAuthType(JSONUtilities.parseString(pOptionsJSON, "authType"));
        sendmakecreddentialOptions.setUserVerification(JSONUtilities.parseString(pOptionsJSON, "userVerification"));
        // The only value read with parseBoolean; the other five go through parseString.
        sendmakecreddentialOptions.setRequireResidentKey(JSONUtilities.parseBoolean(pOptionsJSON, "requireResidentKey"));
        return sendmakecreddentialOptions;
    }

    public String getAttType() {
        return attType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Boolean getRequireResidentKey() {
        return requireResidentKey;
    }

    public String getUserVerification() {
        return userVerification;
    }

    public String getUsername() {
        return username;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRequireResidentKey(Boolean requireResidentKey) {
        this.requireResidentKey = requireResidentKey;
    }

    public void setUserVerification(String userVerification) {
        this.userVerification = userVerification;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
