package com.oblazo.android.push.utils

import android.content.Context
import android.net.wifi.SupplicantState

import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.EventRequest

object WifiUtils {
    /**
     * Send wifi post request to know the user connection status
     *
     * @param context       Application Context
     * @param userWifi      the user wifi SSID to send
     * @param supplicantState    the SupplicantState type see android.SupplicantState types
     */
    fun setWifiRequest(context: Context, userWifi: String, supplicantState: SupplicantState) {
        // Sends only when no SSID is stored or the SSID differs. A repeated SSID is a no-op, even
        // when its state has changed to DISCONNECTED.
        if(PushPreferenceUtils.getNetworkSSID(context) == null || PushPreferenceUtils.getNetworkSSID(context) != userWifi) {
            val eventRequest = EventRequest(context)
            eventRequest.setEventType("update")
            if (supplicantState != SupplicantState.DISCONNECTED) {
                //Connected
                eventRequest.setNetworkConnected(true)
                eventRequest.setNetworkSSID(userWifi)
            } else {
                //Disconnected
                eventRequest.setNetworkConnected(false)
                // On disconnect the event carries no SSID, yet userWifi is still saved below as
                // the last known SSID.
                eventRequest.setNetworkSSID(null)
            }
            //Save wifi SSID inside preferences
            PushPreferenceUtils.setNetworkSSID(context, userWifi)

            //Set request
            Client.postSendNetworkEvent(eventRequest, null)

        }
    }
}
