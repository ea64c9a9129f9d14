package com.oblazo.android.inapp.models

import org.json.JSONObject

/** A campaign's code and its size in pixels. */
class InAppSchema(schema: Any?) {
    var code: String = ""
    var width: Int = 0
    var height: Int = 0

    init {
        val json = if (schema is String) JSONObject(schema) else schema as? JSONObject
        if (json != null) {
            code = json.optString("code")
            width = json.optInt("width")
            height = json.optInt("height")
        }
    }

    override fun toString(): String = JSONObject().put("code", code).put("width", width).put("height", height).toString()
}
