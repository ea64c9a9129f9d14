package com.oblazo.android.commons.utils

import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel

object ErrorUtils {
    /** The message of the same name as the code, or the general one. */
    fun showError(errorCode: ErrorCode, description: String?): ErrorModel =
        ErrorModel(errorCode, ErrorMessage.values().firstOrNull { it.name == errorCode.name } ?: ErrorMessage.GENERAL_ERROR, description)

    /** An HTTP status or SDK error id; an unknown id is a general error. */
    fun showError(errorId: Int?, description: String?): ErrorModel =
        showError(ErrorCode.values().firstOrNull { it.errorId == errorId } ?: ErrorCode.GENERAL_ERROR, description)
}
