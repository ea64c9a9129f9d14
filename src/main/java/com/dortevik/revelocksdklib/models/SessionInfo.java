/*
 * Holds the immutable user, session and company identifiers and serializes them to a JSON object
 * keyed "company", "uid" and "session".
 */
package com.dortevik.revelocksdklib.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionInfo implements JsonSerializable {

    public final String uid;
    public final String session;
    public final String company;

    public SessionInfo(String uid, String session, String company) {
        this.uid = uid;
        this.session = session;
        this.company = company;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // With org.json, a null field is left out of the object rather than written as null.
        return new JSONObject()
                .put("company", company)
                .put("uid", uid)
                .put("session", session);
    }
}
