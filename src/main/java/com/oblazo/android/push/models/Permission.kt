package com.oblazo.android.push.models

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object Permission {
    /** Each permission the app asks for, and whether it is granted. */
    fun getPermissions(context: Context): Map<String, Boolean> =
        (context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray())
            .associateWith { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
