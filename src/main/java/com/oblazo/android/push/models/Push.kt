package com.oblazo.android.push.models

import android.content.Context
import org.json.JSONObject

/** An incoming push's data: whose it is (appKey), its id, its texts and whether to acknowledge it. */
class Push(context: Context?, private val json: JSONObject) {
    val appKey: String? = json.optString("appKey").ifEmpty { null }
    val pushId: String? = json.optString("pushId").ifEmpty { null }
    val applicationId: Int? = json.optString("applicationId").toIntOrNull()
    val sendEventAck: Boolean = json.optString("sendEventAck").toBoolean()
    val title: String? = json.optString("title").ifEmpty { null }
    val message: String? = json.optString("message").ifEmpty { null }

    override fun toString(): String = json.toString()

    companion object {
        private val STATISTIC_KEYS = arrayOf("campaignId", "sendingId", "journeyStateId", "cjCurrentStateId", "journeyExecution")

        /** The event's JSON with the push's campaign and journey ids added. */
        fun prepareStatistics(jsonPush: JSONObject?, json: JSONObject): JSONObject {
            if (jsonPush != null) for (key in STATISTIC_KEYS) if (jsonPush.has(key)) json.put(key, jsonPush.get(key))
            return json
        }
    }
}
