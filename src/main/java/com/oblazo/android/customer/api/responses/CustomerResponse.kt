/*
 * Routes a finished customer API call to its callback. After the base class processes the
 * response, a statusCode from 200 to 299 passes data to onSuccess, and any other code passes an
 * error from ErrorUtils.showError to onFail. Nothing happens when there is no callback.
 */
package com.oblazo.android.customer.api.responses

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils

import org.json.JSONObject

open class CustomerResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {
    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        when(statusCode) {
            in 200..299 -> {
                callback?.onSuccess(data)
            }
            else -> {
                callback?.onFail(ErrorUtils.showError(statusCode, message))
            }
        }
    }
}
