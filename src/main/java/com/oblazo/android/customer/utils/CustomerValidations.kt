package com.oblazo.android.customer.utils

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.Log

object CustomerValidations {

    /**
     * Comprueba si la configuración del SDK es correcta
     * @return Boolean -> true si los datos son correctos
     */
    fun isValidFormatRequest(context: Context): Boolean {
        val log = Log("[IND]Validations")
        var isValid = true

        if (!CoreValidations.isAppKeyFormat(context)) {
            isValid = false
            log.w("appKey is null or empty").writeLog()
        }

        if (!CorePreferenceUtils.isPushDisabled(context) && !isDeviceIdFormat(CorePreferenceUtils.getDeviceId(context))) {
            isValid = false
        }

        return isValid
    }

    /**
     * Comprueba si el deviceId es válido
     * @param deviceId
     * @return Boolean
     */
    fun isDeviceIdFormat(deviceId: String?): Boolean {
        var isValid = true
        if (deviceId == null || deviceId.isBlank() || deviceId == "null") isValid = false
        else if (deviceId.length < 8) isValid = false
        return isValid
    }
}
