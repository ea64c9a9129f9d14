/*
 * Wraps an integer error code and maps it to a localized message from string resources. The
 * companion lists the known codes, all negative except NO_ERROR at zero, with
 * NO_INTERNET_CONNECTION at -1000. Only the three ID_SERVICE codes have their own message text.
 */
package com.zenmeto.doblogger.library.entities

import android.content.Context

import com.zenmeto.R

class ErrorCode(val code: Int) {

    companion object {
        const val NO_ERROR = 0
        const val UNKNOWN_ERROR_CODE = -1
        const val WRONG_INPUT_PARAMS_CODE = -2
        const val WRONG_TOKEN_CODE = -3
        const val UNKNOWN_USER_ID_CODE = -4
        const val EXISTING_TRANSACTION = -11
        const val DOCUMENT_NOT_IDENTIFIED = -12
        const val FORBIDDEN_EVIDENCE = -13
        const val NO_COINCIDENCE_BACK_FRONT = -14
        const val EXPIRED_DOCUMENT = -15
        const val BAD_QUALITY_IMAGE = -16
        const val NEW_DEVICE_ERROR_MALFORMED_URL = -17
        const val NEW_DEVICE_ERROR_CONEXION_FAILED = -18
        const val NEW_DEVICE_JSON_EXCEPTION = -19
        const val ID_SERVICE_MALFORMED_URL = -20
        const val ID_SERVICE_CONNEXION_FAILED = -21
        const val ID_SERVICE_YOUNGER_USER = -22
        const val COMPLETED_TRANSACTION = -30
        const val EVIDENCE_NOT_FOUND = -31
        const val METHOD_NOT_ALLOW = -33
        const val UPLOAD_CONEXION_FAILED = -34
        const val UPLOAD_JSON_EXCEPTION = -35
        /**
         * Listed out of numeric order; -32 belongs between -31 and -33, and all values in the
         * companion are distinct.
         */
        const val UPLOAD_MALFORMED_URL = -32
        const val NO_INTERNET_CONNECTION = -1000
    }

    /**
     * Uses the argument's code and ignores this instance's own code.
     */
    fun getMessageFromCode(context: Context, errorCode: ErrorCode): String {
        return getMessage(context, errorCode.code)
    }

    fun getMessageFromOfErrorCode(context: Context): String {
        return getMessage(context, code)
    }

    private fun getMessage(context: Context, code: Int): String {
        // Any code outside these three, including NO_ERROR and NO_INTERNET_CONNECTION, falls
        // through to the unknown-error text; for example -17 yields the same string as -1.
        return when (code) {
            ID_SERVICE_YOUNGER_USER -> context.getString(R.string.inetum_id_service_younger_user)
            ID_SERVICE_CONNEXION_FAILED -> context.getString(R.string.inetum_id_service_conn_failed)
            ID_SERVICE_MALFORMED_URL -> context.getString(R.string.inetum_id_service_malformed_url)
            else -> {
                context.getString(R.string.inetum_unknown_error)
            }
        }
    }


}
