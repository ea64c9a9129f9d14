package com.oblazo.android.push.models

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.push.R

/** The notification of a push: its title and message; a tap opens the app with the push. */
class PushNotification(private val push: Push) {
    fun showNotification(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra(EXTRA_PUSH, push.toString())
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setContentTitle(push.title)
            .setContentText(push.message)
            .setAutoCancel(true)
        if (open != null) builder.setContentIntent(PendingIntent.getActivity(context, push.pushId?.hashCode() ?: 0, open,
            IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)))
        NotificationManagerCompat.from(context).notify(push.pushId?.hashCode() ?: 0, builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "oblazo"
        private const val EXTRA_PUSH = "com.oblazo.android.EXTRA_PUSH"
    }
}
