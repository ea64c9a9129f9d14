/*
 * Converts between a read format and a slash-separated write format, turns write-format text into
 * epoch milliseconds, and checks strict dd/MM/yyyy text. Both shared formatters use the default
 * locale, so month names follow the device language.
 */
package com.zenmeto.onboarding.commons.entity

import com.zenmeto.onboarding.ObCore
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DateUtils {

    companion object {

        private const val TAG = "DateUtils"

        val dateReadFormat: DateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.getDefault())

        val dateWriteFormat: DateFormat = SimpleDateFormat("dd'/'MMMM'/'yyyy HH:mm", Locale.getDefault())

        @Throws(ParseException::class)
        fun formatDate(date: String?): String {
            val newDate = dateReadFormat.parse(date)
            // Seconds are dropped on output; unparseable input throws ParseException to the
            // caller.
            return dateWriteFormat.format(newDate)
        }

        fun getTimeByDate(date: String?): Long? {
            return try {
                val parsedDate = dateWriteFormat.parse(date)
                parsedDate.time
            } catch (e: ParseException) {
                // Failure is logged and returned as null; ObCore.dobLog must be set, or the !!
                // throws.
                ObCore.dobLog!!.error(TAG, e.toString())
                null
            }

        }

        fun isValidDate(date: String?): Boolean {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy")
            // Non-lenient parsing rejects month 13 or day 32 rather than rolling them over.
            dateFormat.isLenient = false
            return try {
                dateFormat.parse(date)
                true
            } catch (e: ParseException) {
                e.printStackTrace()
                false
            }

        }
    }
}
