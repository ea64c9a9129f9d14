/*
 * Builds customer API requests by filling the params query string and the body JSON inherited from
 * BaseRequest, then returning itself. Callers set the public fields first and then call one
 * builder method. Each builder reads the fields at call time, so changing a field later needs
 * another builder call. customerId and deviceId start from stored preferences. Query strings come
 * from the two createQueryString methods and bodies from the three private JSON builders.
 */
package com.oblazo.android.customer.api.requests

import android.content.Context

import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.models.Channel
import com.oblazo.android.commons.utils.CorePreferenceUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.net.URLEncoder

class CustomerRequest(context: Context) : BaseRequest(context) {

    /**
     * Read once at construction. It is URL-encoded into every query string and sent as customerId
     * or externalCode in bodies.
     */
    var customerId: String? = CorePreferenceUtils.getExternalId(context)
    var deviceId: String? = CorePreferenceUtils.getDeviceId(context)

    /**
     * Sent, together with customData, only by sendCustomEvent.
     */
    var eventType: String? = ""
    var link: String? = null
    /**
     * Channel.NONE is treated the same as null when the body is built.
     */
    var channel: Channel? = null
    var fields: JSONObject? = null
    var fieldNames: ArrayList<String>? = null
    var customData: JSONObject? = null

    init {
        this.context = context
    }

    //region Customer
    /**
     * Customer request. This request manages customer.
     */
    fun getCustomerRequest(): BaseRequest {
        params = createQueryStringCustomerId()
        return this
    }
    //endregion

    //region CustomerFields
    /**
     * Customer Field request. This request manages customer field.
     */
    fun getCustomerFieldRequest(): BaseRequest {
        // Only params is set here, so body keeps whatever an earlier builder call on this object
        // left.
        params = createQueryString()
        return this
    }

    fun putCustomerFieldRequest(): BaseRequest {
        params = createQueryStringCustomerId()
        body = createBodyJson()
        return this
    }

    fun deleteCustomerFieldRequest(): BaseRequest {
        params = createQueryStringCustomerId()
        body = createDeleteBodyJson()
        return this
    }
    //endregion

    //region CustomData

    fun sendCustomEvent(): BaseRequest {
        // params is left unchanged; the customer is identified only by externalCode in the body.
        body = createCustomEventBodyJson()
        return this
    }

    //endregion

    //region Customer Link
    fun postAndDeleteCustomerLinkRequest(): BaseRequest {
        // Sets the body only; params keeps any earlier value.
        body = createBodyJson()
        return this
    }
    //endregion

    //region Create Query
    /**
     * Builds the customerId query string, empty when there is no customerId
     * @return the formatted String
     */
    private fun createQueryStringCustomerId(): String {
        var queryString = ""

        if (customerId != null) {
            // Encoded as UTF-8, so characters such as & or = in the id cannot split the query.
            queryString += "customerId=" + URLEncoder.encode(customerId, "UTF-8")
        }

        return queryString
    }

    private fun createQueryString(): String {
        var queryString = ""
        queryString += createQueryStringCustomerId()
        if (fieldNames != null) {
            var fieldNamesString = ""
            for (i in 0 until fieldNames!!.size) {
                // The last name gets no trailing comma, so [age, city] becomes age,city and is
                // appended as &fieldNames=age,city without encoding.
                fieldNamesString += if (fieldNames!!.size == i + 1) {
                    fieldNames!![i]
                } else {
                    fieldNames!![i] + ","
                }
            }
            queryString += "&fieldNames=" + fieldNamesString
        }
        if (fields != null) {
            // The JSON object is appended as its URL-encoded text form.
            queryString += "&fields=" + URLEncoder.encode(fields!!.toString(), "UTF-8")
        }

        return queryString
    }
    //endregion

    //region Create Body
    /**
     * Builds the body of a custom event with the customer, the event type and its custom data
     * @return the body json
     */
    private fun createCustomEventBodyJson(): JSONObject {
        val json = JSONObject()

        try {
            json.put("externalCode", customerId)
            json.put("eventType", eventType)
            // org.json removes a key whose value is null, so a null customerId, eventType or
            // customData leaves that key out of the body.
            json.put("customData", customData)

        } catch (e: JSONException) {
            e.printStackTrace()
        }


        return json
    }

    private fun createBodyJson(): JSONObject {
        var json = JSONObject()

        try {
            var pushChannel = channel
            // A NONE channel is cleared, so customerId, channel and deviceId are all left out.
            if (pushChannel == Channel.NONE) {
                pushChannel = null
            }
            if (pushChannel != null) {
                json.put("customerId", customerId)
                json.put("channel", pushChannel.type)
                if (deviceId != null) {
                    json.put("deviceId", deviceId)
                }
            }
            // Put even when link is null, which removes the key rather than storing null.
            json.put("link", link)
            if (fields != null) {
                // When fields is set, it replaces everything built above, so the body is exactly
                // that object and the channel and link entries are discarded.
                json = fields!!
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }

    private fun createDeleteBodyJson(): JSONObject {

        val json = JSONObject()
        val array = JSONArray()
        try {
            // With no fieldNames the body is {fields: []}; otherwise, for example, [age] gives
            // {fields: [age]}.
            if (fieldNames != null) {
                for (i in 0 until fieldNames!!.size) {
                    array.put(fieldNames!![i])
                }
            }
            json.put("fields", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }

    //endregion
}
