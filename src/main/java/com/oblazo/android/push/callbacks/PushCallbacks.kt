package com.oblazo.android.push.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.models.PushErrorModel
import org.json.JSONObject

/** The device the server answered with. */
abstract class DeviceCallback(val context: Context) : BaseCallback() {
    override fun onSuccess(json: JSONObject?) {
        onSuccess(if (json != null) Device(context, json) else Device(context))
    }

    abstract fun onSuccess(device: Device)
}

interface InitCallBack {
    fun onOblazoInitialized(permissions: Map<String, Boolean>, device: Device)
    fun onErrorInitialized(errorModel: ErrorModel)
}

abstract class PushTokenCallback {
    abstract fun onSuccess(token: String?)
    abstract fun onError(pushErrorModel: PushErrorModel)
}
