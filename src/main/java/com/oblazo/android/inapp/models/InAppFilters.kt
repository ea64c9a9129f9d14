package com.oblazo.android.inapp.models

import android.content.Context
import org.json.JSONObject

/** The campaign's audience filters, kept as the server sent them. */
class InAppFilters(context: Context?, private val json: JSONObject) {
    override fun toString(): String = json.toString()
}
