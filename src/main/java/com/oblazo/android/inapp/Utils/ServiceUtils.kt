package com.oblazo.android.inapp.Utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.oblazo.android.inapp.InAppConfiguration
import com.oblazo.android.push.utils.ServiceUtils as PushServiceUtils

/** The in-app side of push's ServiceUtils: location updates when the configuration enables them. */
object ServiceUtils {
    fun registerServices(context: Context, configuration: InAppConfiguration) {
        if (!configuration.locationEnabled) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            registerLocationService(context)
        } else if (context is Activity && configuration.autoRequestPermissionLocation) {
            PushServiceUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, 50001)
        }
    }

    fun registerLocationService(context: Context) = PushServiceUtils.registerLocationService(context)

    fun isGoogleServicesEnabled(context: Context): Boolean = PushServiceUtils.isGoogleServicesEnabled(context)
}
