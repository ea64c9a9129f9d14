/*
 * Collects the result of each NFC stage into one request, and its toJSON always writes all five
 * keys.
 */
package com.zenmeto.onboarding.nfc.entity

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

class NFCDataRequest {
    var nfcExecutionInfo: NFCExecutionInfo? = null
    var personalData: NFCPersonalData? = null
    var nfcPhotoFacial: NFCPhotoFacial? = null
    var chipAuthenticationResult: NFCChipAuthenticationResult? = null
    var isAccessControl: Boolean = false

    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            // A stage that produced nothing still appears as an empty object, so a reader can look
            // up every key without checking for null; accessControl is a plain boolean that
            // defaults to false.
            put("nfcExecutionInfo", nfcExecutionInfo?.toJSON() ?: JSONObject())
            put("personalData", personalData?.toJSON() ?: JSONObject())
            put("nfcPhotoFacial", nfcPhotoFacial?.toJSON() ?: JSONObject())
            put("chipAuthentication", chipAuthenticationResult?.toJSON() ?: JSONObject())
            put("accessControl", isAccessControl)
        }
    }

}
