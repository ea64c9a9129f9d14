/*
 * Holds an external app's id, name and Android code, filled either directly or from a JSONObject
 * whose missing keys keep the defaults 0 and null.
 */
package com.oblazo.android.commons.models

import org.json.JSONException
import org.json.JSONObject

class CoreExternalApp(
    var id: Int,
    var name: String?,
    var androidCode: String?
) {

    private val JSON_ID = "id"
    private val JSON_NAME = "name"
    private val JSON_ANDROID_CODE = "androidCode"

    constructor(app: JSONObject?) : this(0, null, null) {
        try {
            if (app != null) {
                if (app.has(JSON_ID)) {
                    // A string id such as "12" becomes 12; a non-numeric string throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    if (app[JSON_ID] is String) id = app.getString(JSON_ID).toInt()
                    else id = app.getInt(JSON_ID)
                }
                if (app.has(JSON_NAME)) {
                    name = app.getString(JSON_NAME)
                }
                if (app.has(JSON_ANDROID_CODE)) {
                    androidCode = app.getString(JSON_ANDROID_CODE)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
