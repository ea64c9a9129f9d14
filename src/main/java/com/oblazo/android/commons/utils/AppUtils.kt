package com.oblazo.android.commons.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

object AppUtils {
    /** The application's manifest meta-data. */
    fun getAppMetada(context: Context): Bundle? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
}
