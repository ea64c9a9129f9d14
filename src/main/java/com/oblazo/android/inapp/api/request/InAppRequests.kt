package com.oblazo.android.inapp.api.request

import android.content.Context
import android.net.Uri
import com.oblazo.android.commons.api.requests.BaseApplicationRequest
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppDevice
import org.json.JSONObject

/** GET /application for the in-app channel. */
class InAppApplicationRequest(context: Context) : BaseApplicationRequest(context, listOf("inapp"))

/** GET /inapp/device/audiences for this device. */
class InAppAudiencesRequest(context: Context) : BaseRequest(context) {
    fun getAudiences(): BaseRequest {
        params = deviceQuery(context)
        return this
    }
}

/** GET /inapp/topic. */
class InAppTopicRequest(context: Context) : BaseRequest(context) {
    fun getTopics(): BaseRequest {
        params = deviceQuery(context)
        return this
    }
}

/** POST /device with the in-app device. */
class InAppDeviceRequest(context: Context) : BaseRequest(context) {
    fun postDeviceRequest(): BaseRequest {
        body = InAppDevice(context).toJson()
        return this
    }
}

/** POST /inapp/event/form with the fields a form sent. */
class InAppFormRequest(context: Context, private val inApp: InApp, private val form: JSONObject?) : BaseRequest(context) {
    fun postForm(): BaseRequest {
        body = JSONObject().put("deviceId", CorePreferenceUtils.getInAppDeviceId(context))
            .put("externalCode", CorePreferenceUtils.getExternalId(context))
            .put("inAppId", inApp.inAppId).put("version", inApp.version).put("form", form ?: JSONObject())
        return this
    }
}

private fun deviceQuery(context: Context): String {
    val externalId = CorePreferenceUtils.getExternalId(context)
    return "deviceId=" + (CorePreferenceUtils.getDeviceId(context) ?: CorePreferenceUtils.getInAppDeviceId(context)) +
            if (externalId != null) "&externalCode=" + Uri.encode(externalId) else ""
}
