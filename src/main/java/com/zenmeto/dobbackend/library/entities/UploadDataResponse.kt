/*
 * Turns a server reply into a numeric code plus an optional description, read through fromJson.
 */
package com.zenmeto.dobbackend.library.entities

import org.json.JSONException
import org.json.JSONObject

class UploadDataResponse {

    // Atributos
    var code: Int = 0
    var description: String? = null

    companion object {

        // Atributos
        private val TAG = "UploadDataResponse"

        // Atributos del Json
        var CODE_JSON_KEY = "code"
        var DESCRIPTION_JSON_KEY = "description"

        /**
         * Builds a response from json.
         * @param json json.
         */
        @Throws(JSONException::class)
        fun fromJson(json: String): UploadDataResponse {
            val response = UploadDataResponse()
            val jsonObject = JSONObject(json)
            // getInt throws JSONException when code is absent or not an int, so parsing fails
            // rather than defaulting to 0.
            response.code = jsonObject.getInt(CODE_JSON_KEY)
            // A missing or null description leaves the field null.
            if (!jsonObject.isNull(DESCRIPTION_JSON_KEY)) {
                response.description = jsonObject.getString(DESCRIPTION_JSON_KEY)
            }
            return response
        }
    }
}
