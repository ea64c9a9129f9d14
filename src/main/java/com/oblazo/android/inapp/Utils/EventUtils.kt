package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.inapp.api.InAppClient
import com.oblazo.android.inapp.api.request.EventInAppRequest
import com.oblazo.android.inapp.api.request.InAppFormRequest
import com.oblazo.android.inapp.models.InApp

import java.util.UUID

import org.json.JSONObject

object EventUtils {
    fun generateId():String {
        return UUID.randomUUID().toString()
    }

    /**
     * Method to send the print event of the inapp
     *
     * @param context {@link Context}
     * @param inApp  {@link InApp}
     */
    fun sendEventPrint(context: Context, inApp: InApp){
        val request = EventInAppRequest(context)
        request.setInAppId(inApp.inAppId)
        request.setVersion(inApp.version)
        InAppClient.postEventPrintRequest(request)
    }

    /**
     * Method to send the click event of the inApp
     *
     * @param context {@link Context}
     * @param inApp  {@link InApp}
     */
    fun sendEventClick(context: Context, inApp: InApp?){
        // A null inApp sends nothing.
        if (inApp != null){
            val request = EventInAppRequest(context)
            request.setInAppId(inApp.inAppId)
            val actionId = inApp.properties?.action?.actionId
            // Only a non-null, non-negative action id is sent. Otherwise request.actionId keeps
            // its default.
            if (actionId != null && actionId >= 0){
                request.setActionId(actionId)
            }
            request.setVersion(inApp.version)
            InAppClient.postEventClickRequest(request)
        }
    }

    /**
     * Method to send the form event of the inApp
     *
     * @param context {@link Context}
     * @param inApp  {@link InApp}
     */
    fun sendEventForm(context: Context, inApp: InApp?, jsonForm: JSONObject?){
        if (inApp != null) {
            val request = InAppFormRequest(context, inApp, jsonForm)
            InAppClient.postEventForm(request)
        }
    }

    /**
     * Method to send the form to the customer fields, when the customer module is available
     *
     * @param context {@link Context}
     * @param json the form completed
     */
    fun sendEventFormToCustomer(context: Context, json: JSONObject){
        // The customer module is looked up by class name at runtime. If either class is absent,
        // the form is silently not forwarded.
        val oblazo = Utils.isImplementedClass("com.oblazo.android.customer.CustomerOblazo")
        val callback = Utils.isImplementedClass("com.oblazo.android.customer.callbacks.CustomerCallback")
        if(oblazo != null && callback != null){
            try {
                val method = oblazo.getDeclaredMethod("updateValueToCustomerFields",Context::class.java, JSONObject::class.java, callback)
                // CustomerOblazo is a Kotlin object, so the method is called on its
                // singleton instance. The callback argument is passed as null.
                val obj = oblazo.kotlin.objectInstance
                method.invoke(obj, context, json, null)
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
    }
}
