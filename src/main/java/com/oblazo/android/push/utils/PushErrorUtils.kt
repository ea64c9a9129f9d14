package com.oblazo.android.push.utils

import com.oblazo.android.push.models.PushErrorCode
import com.oblazo.android.push.models.PushErrorModel

object PushErrorUtils {
    fun showError(errorCode: PushErrorCode, description: String?): PushErrorModel = PushErrorModel(errorCode, description)
}
