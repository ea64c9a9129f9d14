/*
 * Turns a raw JSON response into an InAppApplication and routes the result. When the parsed bundle
 * is enabled, its cache is refreshed and the typed onSuccess receives the bundle. Otherwise an
 * IN_APP_NOT_ENABLED error model is built and passed to onFail.
 */
package com.oblazo.android.inapp.callbacks

import android.content.Context
import android.util.Log
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.models.InAppApplication
import org.json.JSONObject

internal abstract class InAppApplicationCallback(val context: Context, val TAG: String) :
    BaseCallback() {


    override fun onSuccess(json: JSONObject?) {
        val appBundle = InAppApplication(context, json, false)

        if (appBundle.enabled) {
            // updateCache returns the number of cache rows it deleted, and only a positive count
            // is logged.
            val cReg = appBundle.updateCache()
            if (cReg > 0)
                Log.d(TAG, "Deleted $cReg inapp cache from database")
            onSuccess(appBundle)

        } else {

            val error = com.oblazo.android.commons.models.ErrorModel(
                ErrorCode.IN_APP_NOT_ENABLED,
                ErrorMessage.IN_APP_NOT_ENABLED,
                null
            )
            onFail(error)
        }
    }

    /**
     * The body is empty, so the not-enabled error has no effect unless a subclass overrides this
     * method.
     */
    override fun onFail(errorModel: ErrorModel?) {
    }

    abstract fun onSuccess(inAppApplication: InAppApplication)
}
