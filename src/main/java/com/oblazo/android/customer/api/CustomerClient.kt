package com.oblazo.android.customer.api

import android.content.Context

import com.oblazo.android.commons.api.BaseClient
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.customer.api.requests.CustomerRequest
import com.oblazo.android.customer.api.responses.CustomerResponse
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback

/**
 * Every call first validates the stored external id format, and also the app key format for link,
 * unlink and custom events. If that fails, the callback receives BAD_REQUEST_SERVER_ERROR and
 * nothing is sent.
 */
object CustomerClient : BaseClient() {

    /**
     * Oblazo API DEVICE
     */
    private const val URL_DEVICE_API = "https://device-api.push-service.example/v2"

    private const val ENDPOINT_CUSTOMER = "/customer"
    private const val ENDPOINT_CUSTOMER_LINK = "/customer/link"
    private const val ENDPOINT_PUSH = "/push"
    private const val ENDPOINT_EVENT = "/event"
    private const val ENDPOINT_CUSTOMER_EVENT_JOURNEY = "/customer/event/custom"
    private const val ENDPOINT_CUSTOMER_FIELD = "/customer/field"
    /**
     * Falls back to the default URL when none is stored. One trailing slash is removed so that
     * appending an endpoint starting with "/" does not give "//". Every "v1" is then replaced with
     * "v2", so a stored ".../v1/" becomes ".../v2".
     */
    private fun getApiURL(context: Context): String {
        var apiUrl = CorePreferenceUtils.getApiURL(context) ?: URL_DEVICE_API
        if ("/" == apiUrl.substring(apiUrl.length - 1)) {
            apiUrl = apiUrl.substring(0, apiUrl.length - 1)
        }
        return apiUrl.replace("v1", "v2")
    }

    /**
     * This method returns a customer information from a customerRequest
     * @param request Customer request
     * @param callback Callback with information about the operation result
     */
    fun getCustomer(request: CustomerRequest, callback: CustomerCallback?) {
        // Reads uses the customerRequest property, while the write calls build their payload with
        // methods on the request.
        if (CoreValidations.isExternalIdFormat(request.context)) {
            BaseClient.get(
                getApiURL(request.context)
            + ENDPOINT_CUSTOMER,
                request.getCustomerRequest(),
                CustomerResponse(request.context, callback)
            )
        } else {
            // With a null callback the failure is not delivered anywhere.
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }

    /**
     * This method returns a customer information from a customerRequest
     * @param request Customer request
     * @param callback        Callback with information about the operation result
     */
    fun getCustomerField(
        request: CustomerRequest,
        callback: CustomerFieldCallback?
    ) {
        if (CoreValidations.isExternalIdFormat(request.context)) {
            BaseClient.get(
                getApiURL(request.context)
            + ENDPOINT_CUSTOMER_FIELD,
                request.getCustomerFieldRequest(),
                CustomerResponse(request.context, callback)
            )
        } else {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }

    /**
     * This method updates a customer information from a customerRequest
     * @param request Customer request
     * @param callback        Callback with information about the operation result
     */
    fun putCustomerField(request: CustomerRequest, callback: CustomerCallback?) {
        if (CoreValidations.isExternalIdFormat(request.context)) {
            BaseClient.put(
                getApiURL(request.context)
                + ENDPOINT_CUSTOMER_FIELD,
                request.putCustomerFieldRequest(),
                CustomerResponse(request.context, callback)
            )
        } else {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }

    /**
     * This method deletes a customer information from a customerRequest
     * @param request Customer request
     * @param callback        Callback with information about the operation result
     */
    fun deleteCustomerField(
        request: CustomerRequest,
        callback: CustomerCallback?
    ) {
        if (CoreValidations.isExternalIdFormat(request.context)) {
            BaseClient.delete(
                getApiURL(request.context)
            + ENDPOINT_CUSTOMER_FIELD,
                request.deleteCustomerFieldRequest(),
                CustomerResponse(request.context, callback)
            )
        } else {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }

    /**
     * This method sends a customer link request
     *
     * @param request Customer request
     * @param callback        Callback with information about the operation result
     */
    fun postCustomerLink(
        request: CustomerRequest,
        callback: CustomerCallback?
    ) {
        // Linking needs both the external id and the app key to be in a valid format.
        if (CoreValidations.isExternalIdFormat(request.context) && CoreValidations.isAppKeyFormat(
                request.context
            )
        ) {
            // Link and unlink build the same payload; only the HTTP method differs, POST here and
            // DELETE in deleteCustomerLink.
            val params =
                request.postAndDeleteCustomerLinkRequest()
            BaseClient.post(
                getApiURL(request.context)
                + ENDPOINT_CUSTOMER_LINK, params,
                CustomerResponse(request.context, callback)
            )
        } else {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }

    /**
     * This method sends a customer unlink request
     *
     * @param request Customer request
     * @param callback        Callback with information about the operation result
     */
    fun deleteCustomerLink(
        request: CustomerRequest,
        callback: CustomerCallback?
    ) {
        if (CoreValidations.isExternalIdFormat(request.context) && CoreValidations.isAppKeyFormat(
                request.context
            )
        ) {
            val params =
                request.postAndDeleteCustomerLinkRequest()
            BaseClient.delete(
                getApiURL(request.context)
            + ENDPOINT_CUSTOMER_LINK, params,
                CustomerResponse(request.context, callback)
            )
        } else {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }

    /**
     * This method send a Customer Event Journey
     *
     * @param request Customer request
     * @param callback        Callback with information about the operation result
     */
    fun postCustomJourneyEvent(
        request: CustomerRequest,
        callback: CustomerCallback?
    ) {
        if (CoreValidations.isExternalIdFormat(request.context) && CoreValidations.isAppKeyFormat(
                request.context
            )
        ) {
            // The event type and custom data set in CustomerOblazo.sendCustomEvent are
            // serialized by request.sendCustomEvent().
            BaseClient.post(
                getApiURL(request.context)
                + ENDPOINT_CUSTOMER_EVENT_JOURNEY,
                request.sendCustomEvent(),
                CustomerResponse(request.context, callback)
            )
        } else {
            callback?.onFail(ErrorUtils.showError(ErrorCode.BAD_REQUEST_SERVER_ERROR, null))
        }
    }
}
