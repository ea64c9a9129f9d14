/*
 * Converts a success JSON into a list of CustomerField objects, each holding only a key with a
 * null value, and forwards failures to onError. A null JSON gives an empty list rather than null.
 */
package com.oblazo.android.customer.callbacks

import android.content.Context

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.customer.models.CustomerField

import org.json.JSONObject

abstract class CustomerFieldCallback(val context: Context): BaseCallback() {

    override fun onSuccess(json: JSONObject?) {
        val customerFieldArray: ArrayList<CustomerField> = ArrayList()

        if (json != null) {
            // getJSONArray throws JSONException when the customerField key is missing. For
            // example, {customerField: [age, city]} yields fields keyed age and city.
            val array = json.getJSONArray(CustomerField.CUSTOMER_FIELD_TAG)
            val size = array.length()

            for (i in 0 until size) {
                val value = array.getString(i)
                val customerField = CustomerField(value, null)
                customerFieldArray.add(customerField)
            }
        }
        onSuccess(customerFieldArray)
    }

    override fun onFail(errorModel: ErrorModel) {
        onError(errorModel)
    }

    abstract fun onSuccess(customerField: ArrayList<CustomerField>?)

    abstract fun onError(errorModel: ErrorModel?)

}
