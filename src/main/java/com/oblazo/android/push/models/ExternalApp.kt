package com.oblazo.android.push.models

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** An app of the device's external codes: the server sends each with its id. */
class ExternalApp(json: JSONObject) {
    val id: Int = json.optInt("id")

    companion object {
        fun createArray(context: Context, array: JSONArray): Array<ExternalApp?> =
            Array(array.length()) { ExternalApp(array.getJSONObject(it)) }

        /** The stored array, which may hold ids alone. */
        fun createArrayToPutMethod(context: Context, array: JSONArray): Array<ExternalApp?> =
            Array(array.length()) { i -> array.optJSONObject(i)?.let { ExternalApp(it) } ?: ExternalApp(JSONObject().put("id", array.optInt(i))) }
    }
}
