package com.oblazo.android.push.utils

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.RemoteMessage
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.EventRequest
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushNotification

import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers that decide whether an incoming FCM data message belongs to this app and report its
 * delivery.
 */
object PushServiceUtils {

    // region Globals
    private val TAG: String = "[IND]PushServiceUtils"

    // region External
    fun isPushOblazo(context: Context, remoteMessage: Map<String, String>) : Boolean {
        val logTAG: Log = Log(TAG, context)
        //This is the Push
        val data = JSONObject(remoteMessage)

        // Only JSONException is caught here, so other failures while parsing or showing the push
        // propagate to the caller.
        return try {
            logTAG.i("Data: ${data.toString(4)}").writeLog()
            val push: Push = Push(context, data)

            logTAG.d("appKey: ${push.appKey}").writeLog()

            //Check app key and verify is oblazo push
            if (push.appKey == null || push.appKey != CorePreferenceUtils.getAppKey(context)) {
                // A message with no appKey, or one that differs from the stored key, is reported
                // as not ours. No notification is shown and no event is sent.
                return false
            }

            //All push must show a notification
            PushNotification(push).showNotification(context)

            //Send push delivered event to server if sendEventAck is true
            sendPushEventReceived(context, push)

            return true
        } catch (ex: JSONException) {
            logTAG.e(ErrorUtils.showError(ErrorCode.GENERAL_ERROR, "isPushOblazo: ${ex.localizedMessage}")).writeLog()
            false
        }
    }

    /**
     * The receive broadcast is always sent. The ack broadcast and server event also need
     * sendEventAck and notifications allowed at OS level.
     */
    fun sendPushEventReceived(context: Context, push: Push) {
        //Send broadcast to notify receive push
        ServiceUtils.sendPushToBroadcast(context, push)

        //Send push delivered event to server if sendEventAck is true
        if (push.sendEventAck && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            //Send broadcast to act delivered
            ServiceUtils.sendPushAckToBroadcast(context, push)
            //Create request to send event for push delivered
            val eventRequest = EventRequest(context)
            // The request keeps its own applicationId unless the push carries one.
            push.applicationId?.let { eventRequest.applicationId = it }
            //We need to verify if Secure Data send event is activated thought CorePreferenceUtils.getSecuredDataEnabled
            if (CorePreferenceUtils.getSecuredDataEnabled(context)) {
                eventRequest.setPushSecure(true)
            }
            eventRequest.setPushId(push.pushId)
            //Send event
            Client.postPushReceivedEvent(eventRequest)
        }
    }

    @Throws(JSONException::class)
    fun isPushSecure(context: Context, remoteMessage: RemoteMessage) : Boolean {
        val jsonMessage: JSONObject = JSONObject(remoteMessage.data as Map<String, String>)

        val push = Push(context, jsonMessage)
        return isPushSecure(context, push)
    }

    /**
     * Secure only when the push asks for an ack and secured data is enabled in the core
     * preferences.
     */
    fun isPushSecure(context: Context, push: Push) : Boolean {
        return push.sendEventAck && CorePreferenceUtils.getSecuredDataEnabled(context)
    }

    /**
     * Returns 1 or 0, or passes deviceEnabledAction through. Example: deviceEnabled true, action
     * -1, no recorded action change, OS notifications off gives 0 and stores OS status 0.
     */
    fun getPushDeviceStatus(context: Context, deviceEnabled: Boolean, deviceEnabledAction: Int) : Int {
        //old functionality -1 not change
        var newAction = if (deviceEnabled) 1 else 0
        if (deviceEnabledAction == -1) {
            val deviceStatus = PushPreferenceUtils.getDeviceOSStatus(context)
            val actionChangeStatus = PushPreferenceUtils.getDeviceEnabledAction(context)

            if (!actionChangeStatus) {
                // deviceStatus - Last detected system status for the APP
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    newAction = 1
                    //Save the status change of the system that change the device enabled
                    PushPreferenceUtils.setDeviceOSStatus(context, 1)
                } else {
                    newAction = 0
                    //Save the status change of the system that change the device enabled
                    PushPreferenceUtils.setDeviceOSStatus(context, 0)
                }
            } else {
                //System change status from disabled --> enabled
                if (deviceStatus == 0 && NotificationManagerCompat.from(context).areNotificationsEnabled() ) {
                    //Grants notification, the returned status stays unchanged (-1)
                    newAction = deviceEnabledAction
                    // Records the OS as enabled, so the same transition is not acted on again next
                    // time.
                    PushPreferenceUtils.setDeviceOSStatus(context, 1)
                }
                //System change status from enabled --> disabled
                else if (deviceStatus == 1 && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    //try to block notifications
                    newAction = 0
                    PushPreferenceUtils.setDeviceOSStatus(context, 0)
                }
            }
        } else if (deviceEnabledAction == 1) {
            //Try to enable notifications
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // A request to enable is downgraded to 0 while the OS blocks notifications.
                newAction = 0
            } else {
                newAction = deviceEnabledAction
            }
        } else {
            // Any other action, such as 0, is returned unchanged.
            newAction = deviceEnabledAction
        }

        // With action -1, a recorded change and no matching transition, this is still
        // deviceEnabled mapped to 1 or 0.
        return newAction
    }

}
