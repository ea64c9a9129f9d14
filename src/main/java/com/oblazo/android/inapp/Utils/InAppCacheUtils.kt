/*
 * Keeps cached in-app messages as one JSON array in preferences through InAppPreferenceUtils, with
 * each entry identified by its schema code. Each method reads the whole array, and the add and
 * delete paths write a whole array back. Entries get creation and expiry timestamps only when they
 * are first added.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.inapp.models.InApp

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

object InAppCacheUtils {
    /**
     * Default cache lifetime in milliseconds: 1000 × 60 × 60 = 3,600,000, one hour.
     */
    const val TIME_CACHE = (1000 * 60 * 60)

    /**
     * Check is exists a in_app cached by a schemaCode
     *
     * @param schemaCode String, the schema code to find
     * @return {@link InApp}
     */
     fun inAppWasCached(context: Context, schemaCode: String): InApp? {
        val inAppCache = InAppPreferenceUtils.getInAppCache(context)
        for (i in 0 until inAppCache.length()) {
            val inApp =
                InApp(context, inAppCache.getString(i))
            // Returns the first entry whose schema code matches, or null when none does.
            if (schemaCode == inApp.schema.code) {
                return inApp
            }
        }
        return null
    }

    /**
     * Add the inApp into the cache
     */
     fun addNewInAppToCache(context: Context, inApp: InApp) {
        val inAppCache = InAppPreferenceUtils.getInAppCache(context)
        var add = true
        for (i in 0 until inAppCache.length()) {
            try {
                val inAppCached = InApp(context, inAppCache.getString(i))
                // A schema code already in the cache blocks the add, so the existing entry keeps
                // its timestamps.
                if (inAppCached.schema.code == inApp.schema.code) {
                    add = false
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (add) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            inApp.creationDate = sdf.format(System.currentTimeMillis())
            if(inApp.cacheTtl != null) {
                // cacheTtl is in seconds: 600 gives an expiry 600000 ms after creation. With no
                // TTL, the expiry is one hour later.
                inApp.cacheTtl?.let { inApp.expiredDate = sdf.format(System.currentTimeMillis() + (it.toLong() * 1000)) }
            }else
                inApp.expiredDate = sdf.format(System.currentTimeMillis() + InAppCacheUtils.TIME_CACHE)
            inAppCache.put(inApp)
        }
        InAppPreferenceUtils.setInAppCache(context, inAppCache)
    }

    /**
     * Delete from cache
     */
    fun deleteInAppFromCache(context: Context, inApp: InApp) {
        val inAppCache = InAppPreferenceUtils.getInAppCache(context)
        val inAppCacheFinal = JSONArray()
        for (i in 0 until inAppCache.length()) {
            try {
                val inAppCached = InApp(context, inAppCache.getString(i))
                if (inAppCached.schema.code != inApp.schema.code) {
                    inAppCacheFinal.put(inAppCached)
                }
            } catch (e: JSONException) {
                // An entry that fails to parse is left out of the rebuilt array, so it is removed
                // along with the match.
                e.printStackTrace()
            }
        }
        InAppPreferenceUtils.setInAppCache(context, inAppCacheFinal)
    }
    
}
