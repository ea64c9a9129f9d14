/*
 * Decides whether the saved configuration allows a push request, and whether a given put-request
 * time has been reached. isValidFormatRequest checks the app key format, then the saved device id
 * through isDeviceIdFormat, then the core push-disabled flag. It logs a warning and returns false
 * at the first check that fails.
 */
package com.oblazo.android.push.utils

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log

import java.util.Calendar

object PushValidations {

    // region External
    fun isValidFormatRequest(context: Context) : Boolean {
        val logTAG: Log = Log("[IND]Validations")

        //appKey MUST be valid
        if(!CoreValidations.isAppKeyFormat(context)) {
            logTAG.w("Invalid App Key format: App key is either null or empty").writeLog()
            return false
        }

        //Verify deviceId
        PushPreferenceUtils.getDeviceId(context)?.let { deviceId ->
            if(!isDeviceIdFormat(deviceId)) {
                logTAG.w("Invalid Device ID format: Device ID is either null or empty").writeLog()
                return false
            }
        } ?: run {
            logTAG.w("Device ID is null or empty").writeLog()
            return false
        }

        //Verify push permission enabled
        if (CorePreferenceUtils.isPushDisabled(context)) {
            logTAG.w("Push notifications are disabled").writeLog()
            return false
        }

        return true
    }

    @JvmStatic
    fun isDeviceIdFormat(deviceId: String?) : Boolean {
        // Rejects null, blank, the literal text "null" and anything shorter than 8 characters:
        // "abc12345" passes, "abc1234" fails.
        return !(deviceId.isNullOrBlank()
                || (deviceId == "null")
                || (deviceId.length < 8))
    }

    fun isPutRequestExceed(putRequestTimestamp: Long?) : Boolean {
        return putRequestTimestamp?.let { timestamp ->
            val timeTimestamp = Calendar.getInstance().timeInMillis
            // True once the given time is at or before the current clock in milliseconds; a null
            // timestamp gives false.
            timestamp <= timeTimestamp
        } ?: false
    }
}
