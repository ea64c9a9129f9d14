/*
 * Holds a customer's identifiers and timestamps. The primary constructor fills customerId and
 * applicationId from stored preferences. The JSON constructor then overrides each field whose key
 * is present, leaves the rest unchanged, and stores any received applicationId back into
 * preferences. toString renders the fields as a JSON string.
 */
package com.oblazo.android.customer.models

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils

import org.json.JSONObject

class Customer(context: Context) {

    private val ID = "id"
    private val CUSTOMER_ID = "customerId"
    private val APPLICATION_ID = "applicationId"
    private val CREATED_AT = "createdAt"
    private val UPDATED_AT = "updatedAt"

    var id: String? = null
    var customerId: String? = CorePreferenceUtils.getExternalId(context)
    var applicationId: String? = CorePreferenceUtils.getApplicationId(context)
    var createdAt: String? = null
    var updatedAt: String? = null

    constructor(context: Context, jsonObject: JSONObject?) : this(context) {
        jsonObject?.apply {
            if (has(CUSTOMER_ID)) {
                customerId = getString(CUSTOMER_ID)
            }
            if (has(APPLICATION_ID)) {
                applicationId = getString(APPLICATION_ID)
                // Writes through to preferences, so Customer objects created later start from this
                // applicationId.
                CorePreferenceUtils.setApplicationId(context, applicationId)
            }
            if (has(ID)) {
                id = getString(ID)
            }
            if (has(CREATED_AT)) {
                createdAt = getString(CREATED_AT)
            }
            if (has(UPDATED_AT)) {
                updatedAt = getString(UPDATED_AT)
            }
        }
    }

    override fun toString(): String {
        val json = JSONObject()
        // put drops null values, so toString omits null fields instead of writing null.
        json.put(ID, id)
        json.put(CREATED_AT, createdAt)
        json.put(UPDATED_AT, updatedAt)
        json.put(CUSTOMER_ID, customerId)
        json.put(APPLICATION_ID, applicationId)
        return json.toString()
    }
}
