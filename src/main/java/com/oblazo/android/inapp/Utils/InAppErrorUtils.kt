package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel

object InAppErrorUtils {
    /** The message of the same name as the code. */
    fun showError(errorCode: InAppErrorCode, description: String?): InAppErrorModel =
        InAppErrorModel(errorCode, InAppErrorMessage.valueOf(errorCode.name), description)
}
