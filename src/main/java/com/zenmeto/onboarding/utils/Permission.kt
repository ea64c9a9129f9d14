/*
 * Sorts a runtime permission for an activity into one of three Int codes.
 */
package com.zenmeto.onboarding.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal object Permission {
    val GRANTED = 0
    val DENIED = 1
    val BLOCKED_OR_NEVER_ASKED = 2

    fun getPermissionStatus(activity: Activity,androidPermissionName: String): Int {
        if(ContextCompat.checkSelfPermission(activity, androidPermissionName) != PackageManager.PERMISSION_GRANTED) {
            // After a refusal, the rationale check is true only while the app may still ask again,
            // which gives DENIED. It is false both before the first request and after a permanent
            // refusal, and this check cannot tell those apart, so they share one code.
            return if(ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermissionName)){
                DENIED
            } else {
                BLOCKED_OR_NEVER_ASKED
            }
        }
        return GRANTED
    }
}
