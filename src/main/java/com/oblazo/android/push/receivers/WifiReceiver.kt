/*
 * Handles a received broadcast by reading the EXTRA_RESULTS_UPDATED flag and getting the
 * WifiManager from the application context. It then calls scanSuccess or scanFailure, and each of
 * them reads scanResults from that manager.
 */
package com.oblazo.android.push.receivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

class WifiReceiver : BroadcastReceiver() {

    private var wifiManager: WifiManager? = null

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        val success = intent?.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
        wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // success is non-null whenever intent is non-null, so the !! here cannot throw. A missing
        // extra defaults to false and takes the failure branch.
        if (intent != null && success!!) {
            scanSuccess()
        } else {
            scanFailure()
        }
    }

    @SuppressLint("MissingPermission")
    private fun scanSuccess() {
        wifiManager?.scanResults
    }

    @SuppressLint("MissingPermission")
    private fun scanFailure() {
        wifiManager?.scanResults
    }

}
