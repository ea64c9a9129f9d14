package com.oblazo.android.inapp.models

import com.oblazo.android.commons.models.CoreAction
import org.json.JSONObject

/** An in-app button's action, with the id the click event reports. */
class InAppAction(action: Any?) : CoreAction(action) {
    var actionId: Int? = null

    init {
        val json = if (action is String) JSONObject(action) else action as? JSONObject
        if (json != null && json.has(ACTION_ID)) actionId = json.getInt(ACTION_ID)
    }

    override fun toJson(): JSONObject = super.toJson().apply { actionId?.let { put(ACTION_ID, it) } }

    companion object {
        const val ACTION_ID = "actionId"
    }
}
