/*
 * Holds a facial image's MIME type and data, serializable to a JSON object.
 */
package com.zenmeto.onboarding.nfc.entity

import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class NFCPhotoFacial {
    @Throws(JSONException::class, UnsupportedEncodingException::class)
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            // In org.json, a null value removes the key, so unset fields are left out.
            put("mimeType", mimeType)
            put("data", data)
        }
    }

    var mimeType: String? = null
    var data: String? = null
}
