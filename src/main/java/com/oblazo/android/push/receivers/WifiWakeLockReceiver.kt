package com.oblazo.android.push.receivers

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.oblazo.android.push.services.WifiStatusService

/** The Wi-Fi alarm: runs the Wi-Fi status job, which arms the next alarm. */
class WifiWakeLockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_NETWORK_ALARM) return
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, WifiStatusService::class.java))
            .setOverrideDeadline(0).build()
        context.getSystemService(JobScheduler::class.java)?.schedule(job)
    }

    companion object {
        const val ACTION_NETWORK_ALARM = "WifiWakeLockReceiver.Action.NETWORK_ALARM"
        private const val JOB_ID = 50013
    }
}
