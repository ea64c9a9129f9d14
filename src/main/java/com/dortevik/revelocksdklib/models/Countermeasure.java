/*
 * Holds a named countermeasure with an enabled flag, and parses an org.json array of objects into
 * an array of these in the same order.
 */
package com.dortevik.revelocksdklib.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Countermeasure {

    public final String countermeasure;
    public final boolean enabled;

    public static Countermeasure[] parseAll(JSONArray cms) throws JSONException {
        Countermeasure[] result = new Countermeasure[cms.length()];
        for (int i = 0; i < cms.length(); i++) {
            // Each element must be a JSONObject with "countermeasure" and "enabled" keys, or the
            // cast or the getters throw. An empty array yields an empty result.
            JSONObject cmData = (JSONObject) cms.get(i);
            result[i] = new Countermeasure(cmData.getString("countermeasure"), cmData.getBoolean("enabled"));
        }
        return result;
    }

    public Countermeasure(String countermeasure, boolean enabled) {
        this.countermeasure = countermeasure;
        this.enabled = enabled;
    }

    public String getCountermeasure() {
        return countermeasure;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
