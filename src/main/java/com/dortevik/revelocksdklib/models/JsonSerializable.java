package com.dortevik.revelocksdklib.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This interface defines objects that can be transformed to a JSON object.
 */
public interface JsonSerializable {

    /**
     * returns a {@link JSONObject} representing this object.
     * throws {@link JSONException} if the object can not be serialized to JSON
     */
    JSONObject toJson() throws JSONException;}
