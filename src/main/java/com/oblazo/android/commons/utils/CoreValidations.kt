package com.oblazo.android.commons.utils

import android.content.Context

object CoreValidations {
    @JvmStatic
    fun isValidated(value: String?): Boolean = value != null && value.isNotBlank() && value != "null"

    @JvmStatic
    fun isAppKeyFormat(context: Context?): Boolean = context != null && isValidated(CorePreferenceUtils.getAppKey(context))

    @JvmStatic
    fun isExternalIdFormat(context: Context?): Boolean = context != null && isValidated(CorePreferenceUtils.getExternalId(context))
}
