package com.oblazo.android.inapp.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import org.json.JSONObject

/** Hands a 2xx body to the callback and any other status to onFail. */
open class InAppJsonResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {
    override fun processData(statusCode: Int, message: String?, data: JSONObject?) {
        super.processData(statusCode, message, data)
        if (this.statusCode in 200..299) callback?.onSuccess(this.data)
        else callback?.onFail(ErrorUtils.showError(this.statusCode, this.message))
    }
}

class InAppApplicationResponse(context: Context, callback: BaseCallback?) : InAppJsonResponse(context, callback)

class InAppAudienceResponse(context: Context, callback: BaseCallback?) : InAppJsonResponse(context, callback)

class InAppDeviceResponse(context: Context, callback: BaseCallback?) : InAppJsonResponse(context, callback)
