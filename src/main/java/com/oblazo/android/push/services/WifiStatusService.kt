/*
 * Runs as a job that starts Wi-Fi monitoring and schedules a one-shot wake-up alarm, but only when
 * the network-event, Wi-Fi-filter and update-interval preferences allow it. On Android S and later
 * it registers a WifiStatusNetworkCallback for Wi-Fi transport networks. On older versions it
 * reads the current SSID and supplicant state and passes them to WifiUtils.setWifiRequest. Either
 * branch then sets an alarm that broadcasts ACTION_NETWORK_ALARM to WifiWakeLockReceiver after the
 * configured number of minutes.
 */
package com.oblazo.android.push.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build

import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.push.receivers.WifiWakeLockReceiver
import com.oblazo.android.push.utils.PushPreferenceUtils
import com.oblazo.android.push.utils.WifiUtils

class WifiStatusService : JobService() {

    private var wifiManager: WifiManager? = null

    companion object {
        /**
         * This is held in the companion, so a later job run can unregister the callback that an
         * earlier run registered. It is replaced only after the new registerNetworkCallback call
         * returns.
         */
        private var networkCallback: ConnectivityManager.NetworkCallback? = null
    }


    override fun onStartJob(params: JobParameters?): Boolean {
        val context = applicationContext
        // All three settings must hold, and a positive interval keeps the alarm delay in the
        // future. Otherwise nothing is registered and the job still returns false.
        if (PushPreferenceUtils.getNetworkEventsEnabled(context) &&
            PushPreferenceUtils.getWifiFilterEnabled(context) &&
            PushPreferenceUtils.getNetworkUpdateMinutes(context) > 0
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    val request = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build()
                    val connectivityManager = applicationContext
                        .getSystemService(ConnectivityManager::class.java)
                    // runCatching swallows any exception from unregistering, for example when that
                    // callback is no longer registered, so the new registration still goes ahead.
                    networkCallback?.let {
                        runCatching { connectivityManager?.unregisterNetworkCallback(it) }
                    }
                    val callback = WifiStatusNetworkCallback(context)
                    connectivityManager?.registerNetworkCallback(request, callback)
                    networkCallback = callback
                    registerWifiAlarmService(context)
                } catch (err: Exception) {
                    err.printStackTrace()

                }
            } else {
                try {
                    val manager =
                        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    wifiManager = manager
                    if (manager.connectionInfo.ssid != null) {
                        // The SSID is stored with its surrounding quote characters stripped.
                        val wifiNetworkSSID =
                            manager.connectionInfo.ssid.replace("\"", "")
                        WifiUtils.setWifiRequest(
                            context,
                            wifiNetworkSSID, manager.connectionInfo.supplicantState
                        )
                    }
                    registerWifiAlarmService(context)
                } catch (err: Exception) {
                    err.printStackTrace()
                }
            }
        }
        // Returning false tells the system the job's work is already done.
        return false
    }

    private fun registerWifiAlarmService(
        context: Context
    ) {
        val log = Log("WifiStatusService", context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, WifiWakeLockReceiver::class.java)
        intent.action = WifiWakeLockReceiver.ACTION_NETWORK_ALARM
        // Request code 0 together with FLAG_UPDATE_CURRENT makes every run reuse the same
        // PendingIntent. A new alarm set with it replaces any pending one instead of adding a
        // second.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent,
            IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        try {
            log.d("WiFi Status Service->registerWifiAlarmService").writeLog()
            val wifiUpdateMinutes =
                PushPreferenceUtils.getNetworkUpdateMinutes(context)
            // Example: 15 minutes gives 15 * 60 * 1000 = 900000 ms, which is added to the current
            // wall-clock time.
            val wifiUpdateMillis = wifiUpdateMinutes * 60 * 1000
            alarmManager.set(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + wifiUpdateMillis,
                pendingIntent
            )
        } catch (e: NullPointerException) {
            log.e(e.toString()).writeLog()
        }
    }


    /**
     * Returning true asks the system to reschedule the job when it is stopped before finishing.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }


}
