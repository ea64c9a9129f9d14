package com.oblazo.android.push.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils
import org.json.JSONObject

/** Hands a 2xx body to the callback and any other status to onFail. */
open class EventResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {
    override fun processData(statusCode: Int, message: String?, data: JSONObject?) {
        super.processData(statusCode, message, data)
        if (this.statusCode in 200..299) callback?.onSuccess(this.data)
        else callback?.onFail(ErrorUtils.showError(this.statusCode, this.message))
    }
}

class ApplicationResponse(context: Context, callback: BaseCallback?) : EventResponse(context, callback)

/** Keeps the device id that the server gave the device. */
class DeviceResponse(context: Context, callback: BaseCallback?) : EventResponse(context, callback) {
    override fun processData(statusCode: Int, message: String?, data: JSONObject?) {
        if (statusCode in 200..299 && data != null && data.has("deviceId"))
            CorePreferenceUtils.setDeviceId(context, data.getString("deviceId"))
        super.processData(statusCode, message, data)
    }
}
