package com.oblazo.android.push.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import com.oblazo.android.push.utils.WifiUtils

/** Sends the network event when Wi-Fi connects (with its SSID) or is lost. */
class WifiStatusNetworkCallback(private val context: Context) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        val info = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        WifiUtils.setWifiRequest(context, info.ssid.replace("\"", ""), info.supplicantState)
    }

    override fun onLost(network: Network) {
        WifiUtils.setWifiRequest(context, "", SupplicantState.DISCONNECTED)
    }
}
