/*
 * Format checks on the app key and device identifiers, returning booleans; only the app key check
 * logs a warning when it fails.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log

internal object InAppValidations {

    fun isValidFormatRequest(context: Context): Boolean {
        val logger = Log("[IND]Validations")
        if (!CoreValidations.isAppKeyFormat(context)) {
            logger.w("appKey is null or empty").writeLog()
            return false
        }
        return true
    }

    fun isDeviceIdFormat(deviceId: String?): Boolean {
        // For example "abcd1234" passes, while the literal text "null" or a 7-character id fails.
        return deviceId != null && deviceId.isNotBlank() && deviceId != "null" && deviceId.length >= 8
    }

    fun isInAppRegisterFormat(context: Context): Boolean {
        // Any one stored id is enough.
        return CorePreferenceUtils.getDeviceId(context) != null || CorePreferenceUtils.getExternalId(context) != null || CorePreferenceUtils.getInAppDeviceId(context) != null
    }
}
