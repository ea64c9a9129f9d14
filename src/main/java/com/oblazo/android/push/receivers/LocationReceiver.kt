package com.oblazo.android.push.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.EventRequest

/** Receives the fused location updates: keeps the last position and sends the location event. */
class LocationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_LOCATION_UPDATE) return
        val location = LocationResult.extractResult(intent)?.lastLocation ?: return
        CorePreferenceUtils.setLocationLatitude(context, location.latitude.toFloat())
        CorePreferenceUtils.setLocationLongitude(context, location.longitude.toFloat())
        val request = EventRequest(context)
        request.setLocation(location.latitude, location.longitude)
        Client.postEventLocation(request)
    }

    companion object {
        const val ACTION_LOCATION_UPDATE = "LocationReceiver.Action.LOCATION_UPDATE"
    }
}
