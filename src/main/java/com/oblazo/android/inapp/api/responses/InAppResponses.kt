package com.oblazo.android.inapp.api.responses

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.customer.api.responses.CustomerResponse

/** These answers go to the callback as the customer API's do: a 2xx body to onSuccess, any other status to onFail. */
class InAppApplicationResponse(context: Context, callback: BaseCallback?) : CustomerResponse(context, callback)

class InAppAudienceResponse(context: Context, callback: BaseCallback?) : CustomerResponse(context, callback)

class InAppDeviceResponse(context: Context, callback: BaseCallback?) : CustomerResponse(context, callback)
