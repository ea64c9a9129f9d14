/*
 * Holds one log entry and serializes it to a JSON string for sending.
 */
package com.zenmeto.doblogger.library.entities

import org.json.JSONException
import org.json.JSONObject

class LoggerRequest(
    var type: LogType,
    var tag: String,
    var message: String,
    var timestamp: String
) {
    fun toJSON(): String {
        var json = JSONObject()

        // A JSONException is swallowed, so the result holds whichever keys were put before it; a
        // full entry looks like {"type":"ERROR","tag":"T","message":"m","timestamp":"t"}.
        try {
            json.put(TYPE_JSON_KEY,type.value)
            json.put(TAG_JSON_KEY,tag)
            json.put(MESSAGE_JSON_KEY,message)
            json.put(TIMESTAMP_JSON_KEY,timestamp)
        } catch (e: JSONException) {
        }

        return json.toString()
    }

    companion object{
        private val TAG = "LoggerRequest"
        const val TIMESTAMP_JSON_KEY = "timestamp"
        const val MESSAGE_JSON_KEY = "message"
        const val TAG_JSON_KEY = "tag"
        const val TYPE_JSON_KEY = "type"
    }
}
