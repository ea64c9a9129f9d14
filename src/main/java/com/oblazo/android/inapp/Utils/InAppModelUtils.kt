/*
 * Converts values to JSONObject and turns the in-apps that getAllInAppToIgnore reports for a
 * schema into id strings.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.inapp.models.InApp
import org.json.JSONException
import org.json.JSONObject

internal object InAppModelUtils {

    @Throws(JSONException::class)
    fun convertToJsonObject(model: Any): JSONObject? {
        // Strings are parsed and may throw JSONException; other types give null.
        return if (model is String) {
            JSONObject(model)
        } else if (model is JSONObject) {
            model
        } else null
    }

    fun getInAppIdFromArraylistOfInApp(context: Context, schemaCode: String): ArrayList<String> {
        val listOfIds = ArrayList<String>()
        val allInAppToIgnore = InAppFilterUtils.getAllInAppToIgnore(context, schemaCode)

        allInAppToIgnore.forEach {
            // Id 0 is skipped.
            if (it.inAppId != 0) listOfIds.add(it.inAppId.toString())
        }

        return listOfIds
    }
}
