package com.oblazo.android.inapp.models

import org.json.JSONObject

/** The options of a form in the page: its inputs (id, type, required). */
class InAppForm(json: JSONObject) {
    val inputs: List<JSONObject> = json.optJSONArray("inputs")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()
}
