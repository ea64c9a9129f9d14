/*
 * Holds one customer field as a key and an optional value and renders it as a single-entry JSON
 * object. toJson returns an empty object when the key is null, and a null value also drops the
 * entry.
 */
package com.oblazo.android.customer.models

import org.json.JSONException
import org.json.JSONObject

class CustomerField(key: String, value: String?) {

    var customerFieldKey: String? = key
    var customerFieldValue: String? = value

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        if(customerFieldKey != null){
            jsonObject.put(customerFieldKey,customerFieldValue)
        }
        return jsonObject
    }

    companion object {
        const val CUSTOMER_FIELD_TAG = "customerField"
    }
}
