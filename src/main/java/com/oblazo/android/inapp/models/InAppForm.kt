package com.oblazo.android.inapp.models

import org.json.JSONObject

/** The options of a form in the page: its id and its inputs (id, type, required). */
class InAppForm(json: JSONObject) {
    val formId: String = json.optString("formId")
    val inputs: List<JSONObject> = json.optJSONArray("inputs")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()
}
