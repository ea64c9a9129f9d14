package com.oblazo.android.commons.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    fun getDate(date: String): Date? = try {
        SimpleDateFormat(FORMAT, Locale.US).parse(date)
    } catch (e: ParseException) {
        null
    }

    fun getDateNow(): Date = Date()

    /** The date cacheMillis from now, as stored in the preferences. */
    fun getDateStringFormatFromCache(cacheMillis: Int): String? =
        SimpleDateFormat(FORMAT, Locale.US).format(Date(System.currentTimeMillis() + cacheMillis))
}
