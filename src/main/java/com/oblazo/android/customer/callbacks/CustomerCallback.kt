/*
 * Turns the raw JSON success result into a Customer and forwards failures to onError, so
 * subclasses implement only the typed onSuccess and onError. A null JSON still yields a Customer
 * built from stored preferences.
 */
package com.oblazo.android.customer.callbacks

import android.content.Context

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.customer.models.Customer

import org.json.JSONObject

abstract class CustomerCallback (val context: Context): BaseCallback() {
    override fun onSuccess(json: JSONObject?) {
        val customer: Customer
        customer = if (json != null) Customer(context, json) else Customer(context)
        onSuccess(customer)
    }

    override fun onFail(errorModel: ErrorModel) {
        onError(errorModel)
    }

    abstract fun onSuccess(customer: Customer?)

    abstract fun onError(errorModel: ErrorModel?)
}
