package com.oblazo.android.push.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.EventRequest

/** Sends the click event of a push (ServiceUtils.registerStatistics hands it the push's extras). */
class StatisticService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val request = EventRequest(this)
            request.setEventType("click")
            request.setPushId(intent.getIntExtra("StatisticService.EXTRA_PUSH_ID", 0).toString())
            request.setJourneyStateId(intent.getIntExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", 0))
            request.setClickedButton(intent.getIntExtra("StatisticService.EXTRA_CLICKED_BUTTON", 0))
            request.setJsonPush(intent.getStringExtra("StatisticService.EXTRA_JSON_PUSH"))
            Client.postEventPush(request)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
