/*
 * Keeps the in-app messaging settings and state in preferences, and hands each read and write to
 * the getString, setString, getBoolean, setBoolean, getInt and setInt helpers it inherits. Every
 * key is built from one shared prefix. Three string getters (audience cache TTL, audience model
 * and audience last update) return null instead of an empty stored string. The in-app cache is
 * stored as JSON array text and parsed back on read. The topic list string is read and rewritten
 * as JSON array text by InAppTopicsUtils.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context

import com.oblazo.android.commons.utils.CorePreferenceUtils

import org.json.JSONArray

object InAppPreferenceUtils : CorePreferenceUtils() {

    /**
     * Every key below starts with this prefix, so all values of this object sit in one namespace.
     * Changing the prefix or a key suffix means values already stored under the old key are no
     * longer read.
     */
    private const val PREFS_NAME = "com.oblazo.inapp.prefs"

    //***** PREFS
    private val PREFS_INAPP_API_URL = "$PREFS_NAME.InAppApiURL"
    private val PREFS_INAPP_ENABLED = "$PREFS_NAME.inAppEnabled"
    private val PREFS_INAPP_SHOW_ONCE = "$PREFS_NAME.inAppShowOnce"
    private val PREFS_INAPP_TIMES_CLICKED = "$PREFS_NAME.inAppTimesClicked"
    private val PREFS_INAPP_WAS_SHOWN = "$PREFS_NAME.inAppWasShown"
    private val PREFS_INAPP_DISMISS_FOREVER = "$PREFS_NAME.inAppDismissForever"
    private val PREFS_INAPP_TOPIC_LIST = "$PREFS_NAME.inAppTopicList"
    private val PREFS_CLOSE_POPUP_WHEN_CLICKED = "$PREFS_NAME.closePopupWhenClicked"
    private val PREFS_CONFIG_INAPP_V2_SERVICE_SYNC_TIME = "$PREFS_NAME.configInappV2ServiceSyncTime"
    private val PREFS_INTENT_ACTION_DISABLED = "$PREFS_NAME.intentActionDisabled"
    private val PREFS_AUDIENCE_DATE_CACHE_TTL = "$PREFS_NAME.audienceDateCacheTtl"
    private val PREFS_INAPP_AUDIENCES = "$PREFS_NAME.audiences"
    private val PREFS_INAPP_AUDIENCES_CACHE = "$PREFS_NAME.audienceCache"
    private val PREFS_INAPP_AUDIENCES_LAST_UPDATE = "$PREFS_NAME.audienceLastUpdate"
    private val PREFS_INAPP_CACHE = "$PREFS_NAME.inAppCache"
    private val PREFS_INAPP_LIMIT_TO_IGNORE = "$PREFS_NAME.InAppLimitToIgnore"

    fun setInAppApiURL(context: Context?, value: String?) =
        setString(context, PREFS_INAPP_API_URL, value)

    fun getInAppApiURL(context: Context?): String? = getString(context, PREFS_INAPP_API_URL)

    fun getInAppEnabled(context: Context?): Boolean = getBoolean(context, PREFS_INAPP_ENABLED)

    fun setInAppEnabled(context: Context?, value: Boolean) =
        setBoolean(context, PREFS_INAPP_ENABLED, value)

    fun getInAppShowOnce(context: Context?): String? = getString(context, PREFS_INAPP_SHOW_ONCE)

    fun setInAppShowOnce(context: Context?, value: String?) =
        setString(context, PREFS_INAPP_SHOW_ONCE, value)

    fun getInAppTimesClicked(context: Context?): String? =
        getString(context, PREFS_INAPP_TIMES_CLICKED)

    fun setInAppTimesClicked(context: Context?, value: String?) =
        setString(context, PREFS_INAPP_TIMES_CLICKED, value)

    fun getInAppWasShown(context: Context?): String? = getString(context, PREFS_INAPP_WAS_SHOWN)

    fun setInAppWasShown(context: Context?, value: String?) =
        setString(context, PREFS_INAPP_WAS_SHOWN, value)

    fun getInAppDismissForever(context: Context?): String? =
        getString(context, PREFS_INAPP_DISMISS_FOREVER)

    fun setInAppDismissForever(context: Context?, value: String?) =
        setString(context, PREFS_INAPP_DISMISS_FOREVER, value)

    /**
     * Holds JSON array text such as ["a","b"]. InAppTopicsUtils parses and rewrites it, and writes
     * "[]" once every topic has been deleted.
     */
    fun getInAppTopicList(context: Context?): String? = getString(context, PREFS_INAPP_TOPIC_LIST)

    fun setInAppTopicList(context: Context?, value: String?) =
        setString(context, PREFS_INAPP_TOPIC_LIST, value)

    fun getClosePopupWhenClicked(context: Context?): Boolean =
        getBoolean(context, PREFS_CLOSE_POPUP_WHEN_CLICKED)

    fun setClosePopupWhenClicked(context: Context?, value: Boolean) =
        setBoolean(context, PREFS_CLOSE_POPUP_WHEN_CLICKED, value)
    fun getIntentActionDisabled(context: Context?): Boolean =
        getBoolean(context, PREFS_INTENT_ACTION_DISABLED)

    fun setIntentActionDisabled(context: Context?, value: Boolean) =
        setBoolean(context, PREFS_INTENT_ACTION_DISABLED, value)

    fun getConfigInAppV2ServiceSyncTime(context: Context?): Int =
        getInt(context, PREFS_CONFIG_INAPP_V2_SERVICE_SYNC_TIME)

    fun setConfigInAppV2ServiceSyncTime(context: Context?, value: Int) =
        setInt(context, PREFS_CONFIG_INAPP_V2_SERVICE_SYNC_TIME, value)

    /**
     * Reads the stored string once to compare it with "" and again to return it. An empty value
     * becomes null, and a null from getString comes back as null as well. For example, a stored ""
     * yields null, while a stored "3600" yields "3600".
     */
    fun getInAppAudienceDateCacheTtl(context: Context?): String? =
        if (getString(context, PREFS_AUDIENCE_DATE_CACHE_TTL) != "") getString(
            context,
            PREFS_AUDIENCE_DATE_CACHE_TTL
        ) else null

    fun setInAppAudienceDateCacheTtl(context: Context?, value: String): Boolean =
        setString(context, PREFS_AUDIENCE_DATE_CACHE_TTL, value)

    /**
     * Same empty-to-null rule as the TTL getter, so callers only need to check for null to find
     * "no audience model stored".
     */
    fun getAudienceModel(context: Context?): String? =
        if (getString(context, PREFS_INAPP_AUDIENCES) != "") getString(
            context,
            PREFS_INAPP_AUDIENCES
        ) else null

    fun setAudienceModel(context: Context?, value: String): Boolean =
        setString(context, PREFS_INAPP_AUDIENCES, value)

    fun getAudienceCache(context: Context?): Int = getInt(context, PREFS_INAPP_AUDIENCES_CACHE)

    fun setAudienceCache(context: Context?, value: Int): Boolean =
        setInt(context, PREFS_INAPP_AUDIENCES_CACHE, value)

    /**
     * Uses the same empty-to-null rule: an empty stored value reads as null, and any other stored
     * text is returned as it is.
     */
    fun getAudienceLastUpdate(context: Context?): String? =
        if (getString(context, PREFS_INAPP_AUDIENCES_LAST_UPDATE) != "") getString(
            context,
            PREFS_INAPP_AUDIENCES_LAST_UPDATE
        ) else null

    fun setAudienceLastUpdate(context: Context?, value: String): Boolean =
        setString(context, PREFS_INAPP_AUDIENCES_LAST_UPDATE, value)

    /**
     * A null or empty stored value gives a fresh empty JSONArray, so callers never get null.
     * Non-empty text is parsed as it is, and text that is not a JSON array makes the JSONArray
     * constructor throw JSONException.
     */
    fun getInAppCache(context: Context?): JSONArray = getString(context, PREFS_INAPP_CACHE)?.let {
        if (it.isNotEmpty()) JSONArray(it) else JSONArray()
    } ?: JSONArray()

    /**
     * Stores the array's toString() text, which is exactly the form getInAppCache parses back.
     */
    fun setInAppCache(context: Context?, value: JSONArray): Boolean =
        setString(context, PREFS_INAPP_CACHE, value.toString())

    fun getInAppLimitToIgnore(context: Context?): Int = getInt(context, PREFS_INAPP_LIMIT_TO_IGNORE)

    fun setInAppLimitToIgnore(context: Context?, value: Int) =
        setInt(context, PREFS_INAPP_LIMIT_TO_IGNORE, value)
}
