package com.oblazo.android.commons.utils

import android.content.Context

import java.net.URLEncoder
import java.util.Calendar

import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.reflect.KClass

import org.json.JSONArray

object Utils {

    /**
     * Indicates if the timestamp has finished
     * @param context the application context
     * @return {true} the timestamp has finished
     * {false} the timestamp hasn't finished
     */
    fun isServiceTimestampExceed(context: Context): Boolean {
        // A stored timestamp of 0 counts as expired, so a service with no timestamp saved yet is
        // reported as due straight away.
        return CorePreferenceUtils.getServiceTimeStamp(context) == 0L || CorePreferenceUtils.getServiceTimeStamp(
            context
        )!! <= Calendar.getInstance().timeInMillis
    }

    /**
     * Calculate current time with the added hours and save it as the new service timestamp
     * @param context the application context
     */
    fun setServiceTimeStamp(context: Context) {
        // Sync time is taken as hours: 3600000 ms per hour, so a sync time of 6 stores now +
        // 21,600,000 ms.
        CorePreferenceUtils.setServiceTimeStamp(
            context,
            Calendar.getInstance().timeInMillis + CorePreferenceUtils.getServiceSyncTime(context)
                ?.times(3600000)!!
        )
    }

    /**
     * Recomputed on every read; 604800000 = 7 × 24 × 3600000 ms.
     */
    val putRequestTimeStamp: Long
        get() {
            // Current time plus one week
            return Calendar.getInstance().timeInMillis + 604800000
        }

    /**
     * Returns null instead of throwing when the class cannot be loaded, so callers test presence
     * with a null check.
     */
    fun isImplementedClass(className: String): Class<*>? {
        var classImpl: Class<*>? = null
        try {
            classImpl = Class.forName(className)
        } catch (e: ClassNotFoundException) {
        }
        return classImpl
    }

    fun isImplementedKotlinClass(className: String) : KClass<*>? {
        var classImpl: KClass<*>? = null
        try {
            classImpl = Class.forName(className).kotlin
        } catch (e: ClassNotFoundException) {
        }
        return classImpl
    }

    fun isTablet(context: Context): Boolean {
        val dm = context.resources.displayMetrics
        val screenSize: Double
        if (dm != null) {
            // Pixels divided by dots per inch gives physical inches. For example, 1200 px / 240
            // dpi = 5 in and 1920 / 240 = 8 in give a diagonal of about 9.4 in, which counts as a
            // tablet.
            val x = (dm.widthPixels / dm.xdpi).toDouble()
            val y = (dm.heightPixels / dm.ydpi).toDouble()
            screenSize = sqrt(x.pow(2.0) + y.pow(2.0))
            return screenSize >= 7
        }
        return false
    }

    /**
     * Elements are joined with commas before encoding, so the commas are sent as %2C. An empty
     * array yields "".
     */
    fun jsonArrayToEncodeString(jsonArray: JSONArray): String {
        var result = ""
        for (i in 0 until jsonArray.length()) {
            result += jsonArray.getString(i)
            if (i < jsonArray.length() - 1) {
                result += ","
            }
        }
        return URLEncoder.encode(result, "UTF-8")
    }
}
