package com.oblazo.android.inapp.Utils

import android.content.Context
import android.content.Intent
import com.oblazo.android.inapp.HiddenInAppActivity
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction

object InAppSendStatistics {
    /** The trampoline that opens the action's intent (or the app) once the click is counted. */
    fun getIntent(context: Context, actionApp: Boolean, intentAction: Intent?, source: String, inApp: InApp, action: InAppAction?): Intent? =
        Intent(context, HiddenInAppActivity::class.java)
            .putExtra("StatisticInAppService.EXTRA_INAPP_ID", inApp.inAppId)
            .putExtra(InApp.EXTRA_INAPP_ACTION, intentAction)
}
