package com.oblazo.android.push.api.responses

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.customer.api.responses.CustomerResponse
import org.json.JSONObject

/** These answers go to the callback as the customer API's do: a 2xx body to onSuccess, any other status to onFail. */
class EventResponse(context: Context, callback: BaseCallback?) : CustomerResponse(context, callback)

class ApplicationResponse(context: Context, callback: BaseCallback?) : CustomerResponse(context, callback)

/** Keeps the device id that the server gave the device. */
class DeviceResponse(context: Context, callback: BaseCallback?) : CustomerResponse(context, callback) {
    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        if (responseCode in 200..299 && responseJson != null && responseJson.has("deviceId"))
            CorePreferenceUtils.setDeviceId(context, responseJson.getString("deviceId"))
        super.processData(responseCode, responseMessage, responseJson)
    }
}
