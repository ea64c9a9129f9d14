package com.oblazo.android.inapp.models

import org.json.JSONObject

class InAppLayout(private val json: JSONObject) {
    fun getBorderRadius(): String? = if (json.has("borderRadius")) json.getString("borderRadius") else null

    override fun toString(): String = json.toString()
}
