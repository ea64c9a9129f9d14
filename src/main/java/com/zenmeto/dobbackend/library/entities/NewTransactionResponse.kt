/*
 * Parses the server's reply to a new-transaction request. fromJson requires a code and a
 * description, and reads an optional nested response holding userID and tokenDob. A missing or
 * malformed nested object does not fail the parse: the error is logged and response becomes null,
 * so callers must null-check response before using it.
 */
package com.zenmeto.dobbackend.library.entities

import org.json.JSONException
import org.json.JSONObject

class NewTransactionResponse {

    var code: Int = 0

    var description: String? = null

    /**
     * Starts as an empty TransactionResponse so that fromJson can fill it in place. It becomes
     * null only when the nested object cannot be read.
     */
    var response: TransactionResponse? = TransactionResponse()

    class TransactionResponse {
        var userID: String? = null
        var tokenDob: String? = null

        companion object {
            var USER_ID_JSON_KEY = "userID"
            var TOKEN_DOB_JSON_KEY = "tokenDob"
        }
    }

    companion object {

        private val TAG = NewTransactionResponse::class.java.simpleName

        var CODE_JSON_KEY = "code"
        var DESCRIPTION_JSON_KEY = "description"
        var RESPONSE_JSON_KEY = "response"

        @Throws(JSONException::class)
        fun fromJson(json: String): NewTransactionResponse {
            val newTransactionResponse = NewTransactionResponse()

            val jsonObject = JSONObject(json)
            newTransactionResponse.code = jsonObject.getInt(CODE_JSON_KEY)
            newTransactionResponse.description = jsonObject.getString(DESCRIPTION_JSON_KEY)
            try {
                val jResponse = jsonObject.getJSONObject(RESPONSE_JSON_KEY)
                newTransactionResponse.response!!.userID =
                    jResponse.getString(TransactionResponse.USER_ID_JSON_KEY)
                newTransactionResponse.response!!.tokenDob =
                    jResponse.getString(TransactionResponse.TOKEN_DOB_JSON_KEY)
            } catch (e: JSONException) {
                Log.get()!!.error(TAG, e.toString())
                newTransactionResponse.response = null
            }

            return newTransactionResponse
        }
    }
}
