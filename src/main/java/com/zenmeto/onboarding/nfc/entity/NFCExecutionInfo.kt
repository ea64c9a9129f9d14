/*
 * Carries a code, an optional description and an execution flag for an NFC run, and toJSON writes
 * them under those names.
 */
package com.zenmeto.onboarding.nfc.entity

import org.json.JSONException
import org.json.JSONObject

class NFCExecutionInfo {
    constructor()

    constructor(
        code: Int,
        description: String?,
        isExecute: Boolean
    ) {
        this.code = code
        this.description = description
        this.isExecute = isExecute
    }

    var code: Int = 0
    var description: String? = null
    var isExecute: Boolean = false

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject().apply {
            put("code", code)
            // JSONObject.put with a null value removes the key, so a null description leaves the
            // field out.
            put("description", description)
            put("isExecute", isExecute)
        }
    }
}
