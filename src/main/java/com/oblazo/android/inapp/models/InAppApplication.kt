/*
 * Reads the in-app settings from an application configuration JSON, keeps them in public fields,
 * and writes several of them to preferences while it reads them. Parsing happens entirely in the
 * constructor, so the fields are final once the object exists. updateCache() then acts on the two
 * cache-clearing fields against the local InApp database. It either wipes everything, including
 * the stored audience data, or deletes only the listed InApps.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import com.oblazo.android.commons.models.CoreApplication
import com.oblazo.android.inapp.InAppConstants
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils
import com.oblazo.android.inapp.dao.InAppDatabase
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This class represents the information of the application configuration for InApp.
 *
 * @param context The context of the application.
 * @param json The JSONObject with the information of the application configuration for InApp.
 * @param fromCache The boolean that indicates if the information of the application configuration for InApp is from the cache.
 * @constructor Creates a new instance of the InAppApplication class.
 *
 * @see Context
 * @see JSONObject
 *
 */
class InAppApplication(context: Context, json: JSONObject?, fromCache: Boolean) :
    CoreApplication(context, json, fromCache) {

    /**
     * Kept only so that updateCache() can open the database and write preferences after
     * construction.
     */
    private val context: Context
    /**
     * Stays 50 unless the config overrides it; whenever an "inapp" object is present, the value in
     * effect is written to preferences.
     */
    var inAppLimitToIgnore: Int = 50
    var enabled: Boolean = false
    var clearCacheAll: Boolean = false
    var clearCacheList: JSONArray? = null
    /**
     * Stays null when "audienceCache" exists but has no "deviceTtl"; in that case nothing is
     * written to preferences either.
     */
    var audienceDeviceTtl: Int? = null
    var inAppServiceSyncTime: Int = 0

    init {
        this.context = context
        // A JSONException, such as a key holding the wrong type, stops parsing at that point.
        // Fields read before it keep their new values, and later ones keep their defaults.
        try {
            json?.let {
                if (it.has(JSON_INAPP)) {
                    val inApp: JSONObject = it.getJSONObject(JSON_INAPP)
                    if (inApp.has(JSON_ENABLED)) {
                        enabled = inApp.getBoolean(JSON_ENABLED)
                    }
                    if (inApp.has(JSON_CLEAR_CACHE_ALL)) {
                        clearCacheAll = inApp.getBoolean(JSON_CLEAR_CACHE_ALL)
                    }
                    if (inApp.has(JSON_CLEAR_CACHE_LIST)) {
                        clearCacheList = inApp.getJSONArray(JSON_CLEAR_CACHE_LIST)
                    }
                    if (inApp.has(JSON_AUDIENCES_CACHE)) {
                        val audienceCache: JSONObject = inApp.getJSONObject(JSON_AUDIENCES_CACHE)
                        if (audienceCache.has(JSON_AUDIENCES_CACHE_DEVICE_TTL)) {
                            audienceDeviceTtl =
                                audienceCache.getInt(JSON_AUDIENCES_CACHE_DEVICE_TTL)
                            audienceDeviceTtl?.let { ttl ->
                                InAppPreferenceUtils.setAudienceCache(context, ttl)
                            }
                        }
                    } else {
                        // Without an "audienceCache" object, CACHETTL_DEFAULT / 1000 is used as
                        // the TTL. The same value goes into the field and into preferences.
                        audienceDeviceTtl = InAppConstants.CACHETTL_DEFAULT / 1000
                        InAppPreferenceUtils.setAudienceCache(
                            context,
                            InAppConstants.CACHETTL_DEFAULT / 1000
                        )
                    }
                    if (inApp.has(JSON_INAPP_LIMIT_TO_IGNORE)) {
                        inAppLimitToIgnore = inApp.getInt(JSON_INAPP_LIMIT_TO_IGNORE)
                    }
                    InAppPreferenceUtils.setInAppLimitToIgnore(context, inAppLimitToIgnore)
                }
                // Read from the top-level object, not from "inapp", so it applies even when no
                // "inapp" key is present.
                if (it.has(JSON_SERVICE_SYNC_TIME)) {
                    inAppServiceSyncTime = it.getInt(JSON_SERVICE_SYNC_TIME)
                    InAppPreferenceUtils.setConfigInAppV2ServiceSyncTime(
                        context,
                        inAppServiceSyncTime
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * This method is used to update the cache of the application.
     *
     * @return The number of InApps deleted from the cache.
     */
    fun updateCache(): Int {
        // The database is opened on each call and closed before returning; the DAO may be null,
        // and each DAO call is skipped in that case.
        val db: InAppDatabase = InAppDatabase(context).open()

        var deletedInApps: Int = 0

        // A full clear takes priority over clearCacheList, which is ignored here. It also resets
        // the stored audiences to "[]" and the audience cache TTL to 0.
        if (clearCacheAll) {
            // Only this branch sets the return value; the per-entry branch below leaves it at 0.
            deletedInApps = db.mInAppDao?.deleteInAppDatabase() ?: 0
            InAppPreferenceUtils.setAudienceModel(context, JSONArray().toString())
            InAppPreferenceUtils.setAudienceLastUpdate(context, "")
            InAppPreferenceUtils.setAudienceCache(context, 0)
            InAppPreferenceUtils.setInAppAudienceDateCacheTtl(context, "")
        } else {
            if (clearCacheList != null && clearCacheList!!.length() > 0) {
                var cacheList: Int = clearCacheList!!.length()
                for (index in 0 until cacheList) {
                    // Entries that are not JSON objects, such as bare ids, are skipped.
                    if (clearCacheList!![index] is JSONObject) {
                        val inApp: InApp = InApp(clearCacheList!![index].toString())
                        // An entry whose parsed inAppId is 0 is ignored.
                        if (inApp.inAppId != 0) {
                            // A non-zero version selects deleteInAppIfOldVersion; version 0
                            // deletes the InApp outright.
                            if (inApp.inAppVersion != 0) {
                                db.mInAppDao?.deleteInAppIfOldVersion(inApp)
                            } else {
                                db.mInAppDao?.deleteInApp(inApp)
                            }
                        }
                    }
                }
            }
        }

        db.close()

        return deletedInApps
    }

    companion object {
        const val JSON_INAPP: String = "inapp"
        const val JSON_ENABLED: String = "enabled"
        const val JSON_CLEAR_CACHE_ALL: String = "clearCacheAll"
        const val JSON_CLEAR_CACHE_LIST: String = "clearCacheList"
        const val JSON_INAPP_LIMIT_TO_IGNORE: String = "inAppLimitToIgnore"
        const val JSON_AUDIENCES_CACHE: String = "audienceCache"
        const val JSON_AUDIENCES_CACHE_DEVICE_TTL: String = "deviceTtl"
        const val JSON_SERVICE_SYNC_TIME: String = "serviceSyncTime"
    }
}
