package com.zenmeto.dobbackend.library.entities

import android.content.Context
import com.zenmeto.R

/**
 * Entity that defines the different types of errors that the sdk returns
 */
class ErrorCode
/**
 * Construct the error based in its code
 *
 * @param code error code
 */
    (/**
     * Value of the error
     */
    var code: Int) {

    /**
     * Get the human readable message from and [ErrorCode]
     *
     * @param context   current context
     * @param errorCode error code
     * @return message
     */
    fun getMessageFromCode(context: Context, errorCode: ErrorCode): String {
        // Reads the code of the ErrorCode passed in, not this instance's code, so the receiver
        // only gives access to the mapping.
        val code = errorCode.code
        return getMessage(context, code)
    }

    /**
     * Get the human readable from the error
     *
     * @param context Current context
     * @return message
     */
    fun getMessageFromOfErrorCode(context: Context): String {
        // Same mapping as getMessageFromCode, applied to this instance's own code.
        return getMessage(context, this.code)
    }

    // Any code without a branch, including NO_ERROR and every positive value, falls through to the
    // generic unknown-error message, the same text as UNKNOWN_ERROR_CODE.
    private fun getMessage(context: Context, code: Int): String = when (code) {
        NO_INTERNET_CONNECTION -> context.getString(R.string.inetum_connection_failed)
        WRONG_INPUT_PARAMS_CODE -> context.getString(R.string.inetum_wrong_input_params)
        WRONG_TOKEN_CODE -> context.getString(R.string.inetum_wrong_token)
        UNKNOWN_USER_ID_CODE -> context.getString(R.string.inetum_unknown_user_id)
        UNKNOWN_ERROR_CODE -> context.getString(R.string.inetum_unknown_error)
        BAD_QUALITY_IMAGE -> context.getString(R.string.inetum_bad_quality_image)
        EXPIRED_DOCUMENT -> context.getString(R.string.inetum_expired_document)
        NO_COINCIDENCE_BACK_FRONT -> context.getString(R.string.inetum_no_coincidence_back_front)
        FORBIDDEN_EVIDENCE -> context.getString(R.string.inetum_forbidden_evidence)
        DOCUMENT_NOT_IDENTIFIED -> context.getString(R.string.inetum_document_not_identified)
        EXISTING_TRANSACTION -> context.getString(R.string.inetum_existing_transaction)
        ID_SERVICE_MALFORMED_URL -> context.getString(R.string.inetum_id_service_malformed_url)
        ID_SERVICE_CONNEXION_FAILED -> context.getString(R.string.inetum_id_service_conn_failed)
        ID_SERVICE_YOUNGER_USER -> context.getString(R.string.inetum_id_service_younger_user)
        NEW_DEVICE_ERROR_CONEXION_FAILED -> context.getString(R.string.inetum_new_device_conn_failed)
        NEW_DEVICE_ERROR_MALFORMED_URL -> context.getString(R.string.inetum_new_device_malformed_url)
        NEW_DEVICE_JSON_EXCEPTION -> context.getString(R.string.inetum_new_device_json_exception)
        COMPLETED_TRANSACTION -> context.getString(R.string.inetum_completed_transaction)
        EVIDENCE_NOT_FOUND -> context.getString(R.string.inetum_evidence_not_found)
        UPLOAD_MALFORMED_URL -> context.getString(R.string.inetum_upload_malformed_url)
        METHOD_NOT_ALLOW -> context.getString(R.string.inetum_method_not_allow)
        UPLOAD_CONEXION_FAILED -> context.getString(R.string.inetum_upload_conn_failed)
        UPLOAD_JSON_EXCEPTION -> context.getString(R.string.inetum_upload_json_exception)
        else -> context.getString(R.string.inetum_unknown_error)
    }

    // Every code is zero or negative and each must be distinct, because the when in getMessage
    // takes the first matching branch. A new code also needs its own branch there, or it shows the
    // generic message.
    companion object {
        /**
         * No error code
         */
        const val NO_ERROR = 0

        /**
         * Error code when there is no connection with the server
         */
        const val NO_INTERNET_CONNECTION = -1000

        /**
         * Error code when no input parameters
         */
        const val WRONG_INPUT_PARAMS_CODE = -2

        /**
         * Error code whit not valid token
         */
        const val WRONG_TOKEN_CODE = -3

        /**
         * Error code when the userId is not valid
         */
        const val UNKNOWN_USER_ID_CODE = -4

        /**
         * Generic error code
         */
        const val UNKNOWN_ERROR_CODE = -1

        /**
         * Error code that indicates a bad quality image
         */
        const val BAD_QUALITY_IMAGE = -16

        /**
         * Error code for the expired document
         */
        const val EXPIRED_DOCUMENT = -15

        /**
         * Error code when the front and back of the document don't match
         */
        const val NO_COINCIDENCE_BACK_FRONT = -14

        /**
         * Error code for the forbidden document
         */
        const val FORBIDDEN_EVIDENCE = -13

        /**
         * Error code the document not identified
         */
        const val DOCUMENT_NOT_IDENTIFIED = -12

        /**
         * Error code the existing transaction
         */
        const val EXISTING_TRANSACTION = -11

        /**
         * Error code for malformed URL in information cotent step
         */
        const val ID_SERVICE_MALFORMED_URL = -20

        /**
         * Error code for the connection with the server
         */
        const val ID_SERVICE_CONNEXION_FAILED = -21

        /**
         * Error for validate the age of user
         */
        const val ID_SERVICE_YOUNGER_USER = -22

        /**
         * Error code in createTransaction step for the malformed URL
         */
        const val NEW_DEVICE_ERROR_MALFORMED_URL = -17

        /**
         * Error code in createTransaction step for the error on connection
         */
        const val NEW_DEVICE_ERROR_CONEXION_FAILED = -18

        /**
         * Error code in createTransaction step found an invalid json response
         */
        const val NEW_DEVICE_JSON_EXCEPTION = -19

        /**
         * Error code when the transaction already has section evidences
         */
        const val COMPLETED_TRANSACTION = -30

        /**
         * Error when the answer requested sections from the current transaction are empty
         */
        const val EVIDENCE_NOT_FOUND = -31

        /**
         * The upload codes run from -32 to -35, right after the transaction codes -30 and -31.
         * Each has its own message in getMessage.
         */
        const val UPLOAD_MALFORMED_URL = -32

        const val METHOD_NOT_ALLOW = -33

        const val UPLOAD_CONEXION_FAILED = -34

        const val UPLOAD_JSON_EXCEPTION = -35
    }
}
