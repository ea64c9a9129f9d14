/*
 * Bundles an app's file, ApplicationInfo and scan record with a modification time, and orders
 * entries by that time, so a sort puts the oldest first.
 */
package com.dortevik.revelocksdklib.models

import android.content.pm.ApplicationInfo
import com.dortevik.revelocksdklib.models.internal.AppInfoRecord
import java.io.File

class AppFileEntry : Comparable<AppFileEntry> {
    var file: File? = null
    var appInfo: ApplicationInfo? = null
    var scanResult: AppInfoRecord? = null
    var lastModified: Long = 0

    /**
     * A null other counts as time 0.
     */
    fun compareByLastModified(other: AppFileEntry?): Int {
        return lastModified.compareTo(other?.lastModified ?: 0L)
    }

    fun isEmptyResult(): Boolean {
        return this.scanResult == null || this.scanResult?.installerPackage == null
    }

    override fun compareTo(other: AppFileEntry): Int {
        return this.compareByLastModified(other)
    }
}
