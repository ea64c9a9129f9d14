/*
 * Builds the query string of an application request and stores it in the inherited params field,
 * returning the same request object.
 */
package com.oblazo.android.commons.api.requests

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils

open class BaseApplicationRequest(context: Context, private val channels: List<String>) :
    BaseRequest(context) {

    fun getApplicationRequest(): BaseRequest {
        this.params = this.createQueryString()
        return this
    }

    private fun createQueryString(): String {
        // Example: harmony enabled and channels [a, b] give
        // "platform=harmony&channel=a&channel=b"; channel values are appended as given.
        var params = "platform=${if (CorePreferenceUtils.getHarmonyEnabled(context))"harmony" else "android"}"
        if (channels.isNotEmpty()) {
            for (channel in channels) {
                params += "&channel=$channel"
            }
        }

        return params
    }

}
