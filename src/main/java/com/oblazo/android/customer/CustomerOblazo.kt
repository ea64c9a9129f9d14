/*
 * Turns each customer operation into a CustomerRequest built from the context. It fills in only
 * the fields that operation needs, then passes the request with the caller's callback to the
 * matching CustomerClient method. That method runs its format checks and sends the call through
 * BaseClient, or reports failure to the callback. No state is kept here between calls, and a null
 * callback is passed on unchanged.
 */
package com.oblazo.android.customer

import android.content.Context

import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.customer.api.CustomerClient
import com.oblazo.android.customer.api.requests.CustomerRequest
import com.oblazo.android.customer.callbacks.CustomerCallback
import com.oblazo.android.customer.callbacks.CustomerFieldCallback

import java.util.ArrayList

import org.json.JSONObject

object CustomerOblazo {

    fun getCustomer(context: Context, callback: CustomerCallback?) {
        val request = CustomerRequest(context)
        CustomerClient.getCustomer(request, callback)
    }

    fun getCustomerInformation(
        context: Context,
        fieldNames: ArrayList<String>?,
        callback: CustomerFieldCallback?
    ) {
        val request = CustomerRequest(context)
        // A null list leaves the request's field names as CustomerRequest initialises them rather
        // than clearing them.
        fieldNames?.let { request.fieldNames = it }
        CustomerClient.getCustomerField(request, callback)
    }

    fun updateValueToCustomerFields(
        context: Context,
        fields: JSONObject,
        callback: CustomerCallback?
    ) {
        val request = CustomerRequest(context)
        request.fields = fields
        CustomerClient.putCustomerField(request, callback)
    }

    fun deleteValuesFromCustomerFields(
        context: Context,
        fieldNames: ArrayList<String>,
        callback: CustomerCallback?
    ) {
        // Here the field list is required, unlike in getCustomerInformation, so the delete always
        // carries the caller's names.
        val request = CustomerRequest(context)
        request.fieldNames = fieldNames
        CustomerClient.deleteCustomerField(request, callback)
    }

    fun link(context: Context, channel: Channel, callback: CustomerCallback?) {
        // For Channel.NONE no request is built and the callback is never invoked; the failure
        // surfaces only through ErrorUtils.showError. unlink has no such check and sends any
        // channel.
        if (channel != Channel.NONE) {
            val request = CustomerRequest(context)
            request.channel = channel
            CustomerClient.postCustomerLink(request, callback)
        } else ErrorUtils.showError(ErrorCode.DISABLED_CHANNEL, "Disabled channel")
    }

    fun unlink(context: Context, channel: Channel, callback: CustomerCallback?) {
        val request = CustomerRequest(context)
        request.channel = channel
        CustomerClient.deleteCustomerLink(request, callback)
    }

    fun sendCustomEvent(
        context: Context,
        eventCode: String,
        customData: JSONObject,
        callback: CustomerCallback?
    ) {
        val request = CustomerRequest(context)
        request.eventType = eventCode
        request.customData = customData
        CustomerClient.postCustomJourneyEvent(request, callback)
    }

}
