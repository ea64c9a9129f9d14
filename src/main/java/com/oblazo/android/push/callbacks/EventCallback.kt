/*
 * Adapts BaseCallback's JSON success and ErrorModel failure hooks to a success callback with no
 * arguments and to onError(ErrorModel), which subclasses implement. The JSON payload is dropped.
 */
package com.oblazo.android.push.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.push.models.PushErrorModel
import org.json.JSONObject

/**
 * Callback event
 */
abstract class EventCallback(val context: Context) : BaseCallback(){

    override fun onSuccess(json: JSONObject?) {
        onSuccess()
    }
    override fun onFail(errorModel: ErrorModel) {
        onError(errorModel)
    }

    /**
     * Show error
     */
    fun showError(pushErrorModel: PushErrorModel){
        // The error code and message are unwrapped into a three-argument onError. The !! throws a
        // NullPointerException if getErrorId returns null.
        onError(pushErrorModel.errorCode.getErrorId()!!, pushErrorModel.errorMessage.getErrorMessage(), pushErrorModel.descriptionMessage)
    }

    abstract fun onSuccess()

    abstract fun onError(errorModel: ErrorModel)

}
