/*
 * Adapts the common callback to device results. On success the JSON body is ignored and an
 * InAppDevice is built from the context. On failure the description of the common error is wrapped
 * in an INAPP_ERROR model and passed to the abstract onError.
 */
package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.models.InAppDevice
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel
import org.json.JSONObject

abstract class InAppDeviceCallback(private val context: Context) : BaseCallback() {

    override fun onSuccess(json: JSONObject?) {
        // The response JSON is not read, so the device is built only from the context.
        onSuccess(InAppDevice(context))
    }

    override fun onFail(errorModel: ErrorModel?) {
        onError(
            InAppErrorModel(
                InAppErrorCode.INAPP_ERROR,
                InAppErrorMessage.INAPP_ERROR,
                errorModel?.descriptionMessage
            )
        )
    }

    override fun onError(errorId: Int, errorMessage: String?, errorDescription: String?) {
        super.onError(errorId, errorMessage, errorDescription)
    }

    abstract fun onSuccess(device: InAppDevice)

    abstract fun onError(inAppErrorModel: InAppErrorModel)
}
