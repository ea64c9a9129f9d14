/*
 * Keeps in-app audience data in shared preferences through InAppPreferenceUtils: a cache expiry
 * date string, the audience model as text, and helpers that turn audience lists into JSON array
 * text and back. isAudienceCacheFinish decides whether audiences need reloading, and on first use
 * it stores an expiry built by saveAudienceCache. saveAudiences and loadAudiences are a pair: one
 * writes the model's string form, the other reads it back.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.utils.DateUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.inapp.InAppConstants
import com.oblazo.android.inapp.models.InAppAudience

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException

object InAppAudienceUtils {
    /**
     * Returns true when no expiry is stored or the stored date is already past. It returns false
     * while that date is still ahead, and also when the string cannot be parsed, since a null date
     * makes the comparison false.
     */
    fun isAudienceCacheFinish(context: Context): Boolean {
        val log = Log("[IND]InAppAudienceUtils.checkAudienceCache", context)
        if (InAppPreferenceUtils.getInAppAudienceDateCacheTtl(context) == null || InAppPreferenceUtils.getInAppAudienceDateCacheTtl(
                context
            ) == ""
        ) {
            // With no expiry stored, one is written now from the saved TTL so later calls have a
            // date to compare; this call still reports the cache as finished.
            saveAudienceCache(context, InAppPreferenceUtils.getAudienceCache(context))
            return true
        } else {
            val dateCacheTtl =
                InAppPreferenceUtils.getInAppAudienceDateCacheTtl(context)
            val cache = DateUtils.getDate(dateCacheTtl!!)
            val dateNow = DateUtils.getDateNow()
            if (cache?.before(dateNow) == true) {
                return true
            } else {
                log.d("InApp Audience cache reload on: $dateCacheTtl").writeLog()
                return false
            }
        }
    }

    fun saveAudienceCache(context: Context, cacheTtl: Int?) {
        val log = Log("[IND]InAppAudienceUtils.saveAudienceCache", context)
        // The TTL is taken as seconds and turned into milliseconds, e.g. 300 becomes 300000; a
        // null TTL falls back to InAppConstants.CACHETTL_DEFAULT.
        val cache: Int = cacheTtl?.times(1000) ?: InAppConstants.CACHETTL_DEFAULT

        val dateCalculated = DateUtils.getDateStringFormatFromCache(cache)

        // If no date string comes back, the stored expiry is left unchanged.
        dateCalculated?.let {
            log.d("InApp Audience cache reload on: $it").writeLog()
            InAppPreferenceUtils.setInAppAudienceDateCacheTtl(context, it)
        }
    }

    /**
     * Save the audiences on Shared Preferences
     *
     * @param context Context
     * @param audience audience
     */
    fun saveAudiences(context: Context, audience: InAppAudience) {
        if (audience.audiences != null) {
            InAppPreferenceUtils.setAudienceModel(context, audience.toString())
        }
    }

    /**
     * Get the audiences saved in Shared Preferences
     *
     * @param context Context
     * @return audience saved
     */
    fun loadAudiences(context: Context): InAppAudience? {
        val audienceString = InAppPreferenceUtils.getAudienceModel(context)
        // An empty string or the empty JSON array "[]" counts as no saved audiences.
        return if (audienceString != null && audienceString != "" && audienceString != "[]") {
            InAppAudience(audienceString)
        } else {
            null
        }
    }

    fun audiencesToString(arrayList: ArrayList<String>): String {
        val array = JSONArray()
        for (i in 0 until arrayList.size) {
            array.put(arrayList[i])
        }
        return array.toString()
    }

    @Throws(JSONException::class)
    fun audiencesStringToArrayList(audienceString: String): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val array = JSONArray(audienceString)
        for (i in 0 until array.length()) {
            arrayList.add(array.getString(i))
        }
        return arrayList
    }
}
