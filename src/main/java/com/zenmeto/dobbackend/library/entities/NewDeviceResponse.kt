/*
 * Parses the server's token-generation JSON into a code, a description and a nested response
 * carrying tokenAuth. fromJson throws JSONException when code or description cannot be read. A
 * missing or unreadable response object, or a missing tokenAuth, is logged instead and leaves
 * response null rather than failing the parse.
 */
package com.zenmeto.dobbackend.library.entities

import org.json.JSONException
import org.json.JSONObject

/**
 * Entity that contains the response when is generated a token
 */
internal class NewDeviceResponse {
    var code: Int = 0
    var description: String? = null
    /**
     * Starts non-null so fromJson can fill tokenAuth directly, and a null here afterwards means
     * the nested object could not be read.
     */
    var response: TransactionResponse? = TransactionResponse()

    internal class TransactionResponse {
        var tokenAuth: String? = null

        companion object {
            var TOKEN_AUTH_JSON_KEY = "tokenAuth"
        }
    }

    companion object {
        private val TAG = "NewDeviceResponse"

        var CODE_JSON_KEY = "code"
        var DESCRIPTION_JSON_KEY = "description"
        var RESPONSE_JSON_KEY = "response"

        /**
         * Returns a new NewDeviceResponse from a json
         *
         * @param json with the data of the response
         * @return NewDeviceResponse
         * @throws JSONException
         */
        @Throws(JSONException::class)
        fun fromJson(json: String): NewDeviceResponse {
            val response = NewDeviceResponse()
            val jObject = JSONObject(json)

            response.code = jObject.getInt(CODE_JSON_KEY)
            response.description = jObject.getString(DESCRIPTION_JSON_KEY)

            try {
                val jObjectTransaction = jObject.getJSONObject(RESPONSE_JSON_KEY)
                // The !! holds because response was just created and is set to null only in the
                // catch below.
                response.response!!.tokenAuth =
                        jObjectTransaction.getString(TransactionResponse.TOKEN_AUTH_JSON_KEY)
            } catch (e: JSONException) {
                Log.get()!!.error(TAG, e.toString())
                response.response = null
            }

            return response
        }

    }
}
