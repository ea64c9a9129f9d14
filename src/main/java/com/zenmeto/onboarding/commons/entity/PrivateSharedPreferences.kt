/*
 * Stores two counters, the last bytes sent and the last frames sent, in one private
 * SharedPreferences file so they survive restarts. Every accessor opens that file through
 * getPreferences. Getters return 0 for a value never stored.
 */
package com.zenmeto.onboarding.commons.entity

import android.content.Context
import android.content.SharedPreferences

object PrivateSharedPreferences {

    private const val ZENMETO_PREFECENCE_FILE = "zenmeto_shared_preferences"

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(ZENMETO_PREFECENCE_FILE, Context.MODE_PRIVATE)
    }

    fun getLastBytesSent(context: Context): Int {
        return getPreferences(context).getInt("lastBytesSent", 0)
    }

    /**
     * apply() queues the write asynchronously, but a getter called immediately afterwards already
     * sees the new value.
     */
    fun setLastBytesSent(context: Context, lastBytesSent: Int) {
        getPreferences(context)
            .edit()
            .putInt("lastBytesSent", lastBytesSent)
            .apply()
    }

    fun getLastFramesSent(context: Context): Int {
        return getPreferences(context).getInt("lastFramesSent", 0)
    }

    fun setLastFramesSent(context: Context, lastFramesSent: Int) {
        getPreferences(context)
            .edit()
            .putInt("lastFramesSent", lastFramesSent)
            .apply()
    }




}
