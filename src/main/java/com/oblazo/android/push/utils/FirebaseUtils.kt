/*
 * Connects Firebase Cloud Messaging to the app's push handling. setPushToken fetches the current
 * token through ServiceUtils, registers it when it is new or changed, and stores it. isOblazoPush
 * and showNotification both build a Push from the message data and accept it only when its appKey
 * equals the stored app key. showNotification then displays a PushNotification and, if a
 * NotificationUtils class is present, forwards the push to it by reflection.
 */
package com.oblazo.android.push.utils

import android.app.ActivityManager
import android.content.Context

import com.google.firebase.messaging.RemoteMessage
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.CoreValidations
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.push.callbacks.PushTokenCallback
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushErrorModel
import com.oblazo.android.push.models.PushNotification

import java.lang.reflect.InvocationTargetException

import org.json.JSONException
import org.json.JSONObject

object FirebaseUtils {


    private const val TAG = "[IND]FirebaseUtils"


    /**
     * Refresh App Instance Token from Google Services
     */
    fun setPushToken(context: Context?) {
        val log = Log(TAG, context)
        ServiceUtils.getPushToken(context, object : PushTokenCallback() {
            override fun onSuccess(token: String?) {
                log.d("Refreshed token: $token").writeLog()
                // Registration happens when no token is stored yet, even if token is null, or when
                // a non-null token differs from the stored one. In every success case the token is
                // then passed to setPushToken.
                if (PushPreferenceUtils.getPushToken(context) == null || (token != null && token != PushPreferenceUtils.getPushToken(
                        context
                    ))
                ) {
                    ServiceUtils.registerPushToken(context, token, -1)
                }
                PushPreferenceUtils.setPushToken(context, token)
            }

            override fun onError(pushErrorModel: PushErrorModel) {
                val errorMessage = pushErrorModel.errorMessage
                log.e(errorMessage?.errorMessage).writeLog()
            }
        })
    }


    /**
     * Validate if notification is Oblazo or is From another Push Notification Services
     */

    fun isOblazoPush(context: Context?, remoteMessage: RemoteMessage): Boolean {
        val data = remoteMessage.data
        val json = JSONObject(data)
        // Any exception while building Push is caught, so malformed data yields false instead of
        // throwing.
        try {
            val push = Push(context, json)
            if (push.appKey != null) {
                // The key must pass isValidated and then equal the stored app key. Every other
                // case falls through to false.
                if (CoreValidations.isValidated(push.appKey)) {
                    if (push.appKey == CorePreferenceUtils.getAppKey(context)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * Push from FCM Services Notification Service
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun pushNotificationOblazo(
        context: Context,
        remoteMessage: RemoteMessage
    ): Boolean? {
        val log = Log(TAG, context)
        log.d(
            """
            From: ${remoteMessage.from}
            To: ${remoteMessage.to}
            """.trimIndent()
        ).writeLog()
        // Returns null only when the data map is null; otherwise it returns the result of
        // showNotification.
        return remoteMessage.data?.let { showNotification(context, JSONObject(it)) }
    }

    /**
     * Push from Firebase Service Notification Service
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun showNotification(
        context: Context,
        json: JSONObject
    ): Boolean {
        val log = Log(TAG, context)
        try {
            // Both toString(4) and Push parsing can throw JSONException, which is logged and turns
            // into false.
            log.i("Data: " + json.toString(4)).writeLog()
            val push = Push(context, json)
            log.d("appKey: " + push.appKey).writeLog()
            if (push.appKey != null) {
                // Only equality with the stored app key is checked here, with no isValidated step
                // as in isOblazoPush.
                if (push.appKey == CorePreferenceUtils.getAppKey(context)) {//Check if is Oblazo
                    val notification =
                        PushNotification(push)
                    notification.showNotification(context)
                    // A null result skips the reflective call, so the notification is shown
                    // whether or not that class can be found.
                    val utilsClass = Utils.isImplementedClass("com.oblazo.android.auto.utils.NotificationUtils")
                    if (utilsClass != null) {
                        val stringArgTypes = arrayOf(
                            Context::class.java,
                            String::class.java
                        )
                        val stringMethod = utilsClass.getDeclaredMethod(
                            "showNotificationSDL",
                            *stringArgTypes
                        )
                        // The push is passed in its string form. Reflection exceptions are not
                        // caught here and propagate to the caller, as @Throws declares.
                        stringMethod(utilsClass, context, push.toString())
                    }
                    return true
                } else {
                    return false
                }
            }
            return false
        } catch (e: JSONException) {
            log.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR, "showNotification: " + e.localizedMessage)).writeLog()
        }
        return false
    }

    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningServices = manager.getRunningServices(Int.MAX_VALUE)
        // Matches by fully qualified class name against each entry returned. It returns false when
        // none match or the list is empty.
        for (runningServiceInfo in runningServices) {
            if (runningServiceInfo.service.className == serviceClass.name) {
                return true
            }
        }
        return false
    }


    fun getFirebaseSharedPreferencesToken(context: Context): String? {
        try {
            val prefsFile = "com.google.android.gms.appid"
            val prefs = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE)
                .getString("|T|" + PushPreferenceUtils.getSenderId(context) + "|*", "")
            // The token field is returned only when the stored entry parses as JSON and contains
            // it. JSON errors are caught and give null.
            if (prefs != null && prefs != "") {
                val jsonFirebase = JSONObject(prefs)
                if (jsonFirebase.has("token")) {
                    return jsonFirebase.getString("token")
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }


}
