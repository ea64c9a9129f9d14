/*
 * Parses a notification action from a JSONObject or JSON text into a type plus one payload string
 * per type, and turns it back into JSON or into an Android Intent. The constructor reads every
 * known key it finds, but toJson writes only the payload matching the chosen type, so the other
 * payloads are dropped on a round trip. getIntent picks the Intent by type, using a stored or
 * manifest activity name for the app-opening cases. A null action gives an APP action with no
 * payload.
 */
package com.oblazo.android.commons.models

import android.content.Context
import android.content.Intent
import com.oblazo.android.commons.utils.AppUtils
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.commons.utils.URLUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class CoreAction {

    /**
     * Cleared only by the constructor, when the JSON gives destroy as false, as a string other
     * than "true", or as integer 0; read through isDestroy.
     */
    private var destroy: Boolean = true
    var topics: Array<String?>? = null
    var type: Type? = null
    var app: String? = null
    var url: String? = null
    var webview: String? = null
    var call: String? = null
    var market: String? = null
    var share: String? = null
    var no_action: String? = null
    var wallet: String? = null
    /**
     * -1 means no button was given; toJson writes the key only when the value is zero or more.
     */
    var clickedButton: Int = -1

    /**
     * toString returns the JSON word, so type.toString() in toJson writes values such as "url"
     * that the constructor reads back.
     */
    enum class Type(private val type: String) {
        APP(TYPE_APP),
        URL(TYPE_URL),
        WEBVIEW(TYPE_WEBVIEW),
        CALL(TYPE_CALL),
        MARKET(TYPE_MARKET),
        SHARE(TYPE_SHARE),
        NOACTION(TYPE_NO_ACTION),
        WALLET(TYPE_WALLET);

        override fun toString(): String {
            return type
        }
    }

    /**
     * Accepts JSON text or a JSONObject; any other non-null type throws ClassCastException, and
     * malformed text or a non-integer clickedButton throws JSONException.
     */
    @Throws(JSONException::class)
    constructor(action: Any?) {
        if (action != null) {
            val actionJson = if (action is String) JSONObject(action) else action as JSONObject
            if (actionJson.has(DESTROY)) {
                // && binds tighter than ||, so these are three alternatives: "destroy":"no", "0"
                // or 0 clears the flag, while 2 or a double 0.0 leaves it true.
                if (actionJson.get(DESTROY) is Boolean && !actionJson.getBoolean(DESTROY) || actionJson.get(
                        DESTROY
                    ) is String && !actionJson.getString(DESTROY).toBoolean() || actionJson.get(
                        DESTROY
                    ) is Int && actionJson.getInt(DESTROY) == 0
                ) {
                    destroy = false
                }
            }
            if (actionJson.has(CLICKED_BUTTON)) {
                this.clickedButton = actionJson.getInt(CLICKED_BUTTON)
            }
            if (actionJson.has(TOPICS)) {
                var topicsJSON = JSONArray()
                val topics = actionJson[TOPICS]
                // A string starting with "[" is parsed as an array, e.g. "[\"a\",\"b\"]"; any
                // other string becomes a single topic, so "news" gives ["news"]. This is how the
                // string form written by toJson is read back.
                topicsJSON = if (topics is String) {
                    if (topics.startsWith("[")) {
                        JSONArray(topics)
                    } else {
                        JSONArray("[\"$topics\"]")
                    }
                } else {
                    topics as JSONArray
                }
                // An empty array leaves topics null, so toJson then omits the key.
                if (topicsJSON.length() > 0) {
                    this.topics = arrayOfNulls(topicsJSON.length())
                    for (i in 0 until topicsJSON.length()) {
                        this.topics!![i] = topicsJSON.getString(i)
                    }
                }
            }
            if (actionJson.has(TYPE)) {
                // An unknown type string falls back to APP; if the key is absent, type stays null
                // and getIntent returns null.
                type = when (actionJson.getString(TYPE)) {
                    TYPE_URL -> Type.URL
                    TYPE_WEBVIEW -> Type.WEBVIEW
                    TYPE_CALL -> Type.CALL
                    TYPE_MARKET -> Type.MARKET
                    TYPE_SHARE -> Type.SHARE
                    TYPE_NO_ACTION -> Type.NOACTION
                    TYPE_WALLET -> Type.WALLET
                    TYPE_APP -> Type.APP
                    else -> Type.APP
                }
            }
            // Each payload is read whenever its key is present, even if it does not match type.
            if (actionJson.has(TYPE_APP)) {
                app = actionJson.getString(TYPE_APP)
            }
            if (actionJson.has(TYPE_URL)) {
                url = actionJson.getString(TYPE_URL)
            }
            if (actionJson.has(TYPE_WEBVIEW)) {
                webview = actionJson.getString(TYPE_WEBVIEW)
            }
            if (actionJson.has(TYPE_CALL)) {
                call = actionJson.getString(TYPE_CALL)
            }
            if (actionJson.has(TYPE_MARKET)) {
                market = actionJson.getString(TYPE_MARKET)
            }
            if (actionJson.has(TYPE_SHARE)) {
                share = actionJson.getString(TYPE_SHARE)
            }
            if (actionJson.has(TYPE_NO_ACTION)) {
                no_action = actionJson.getString(TYPE_NO_ACTION)
            }
            if (actionJson.has(TYPE_WALLET)) {
                wallet = actionJson.getString(TYPE_WALLET)
            }
        } else {
            type = Type.APP
        }
    }

    fun isDestroy(): Boolean {
        return destroy
    }

    open fun toJson(): JSONObject {
        val result = JSONObject()
        try {
            result.put(DESTROY, destroy)
            if (topics != null) {
                // Stored as JSON text inside a string value rather than as a nested array.
                result.put(TOPICS, topicsToString())
            }
            if (clickedButton >= 0) {
                result.put(CLICKED_BUTTON, clickedButton)
            }
            // With a null type this writes the string "null", which the constructor later maps to
            // APP.
            result.put(TYPE, type.toString())
            // org.json removes a key put with a null value, so a missing payload leaves no key in
            // the result.
            if (type == Type.APP) {
                result.put(TYPE_APP, app)
            } else if (type == Type.CALL) {
                result.put(TYPE_CALL, call)
            } else if (type == Type.MARKET) {
                result.put(TYPE_MARKET, market)
            } else if (type == Type.SHARE) {
                result.put(TYPE_SHARE, share)
            } else if (type == Type.URL) {
                result.put(TYPE_URL, url)
            } else if (type == Type.WEBVIEW) {
                result.put(TYPE_WEBVIEW, webview)
            } else if (type == Type.NOACTION) {
                result.put(TYPE_NO_ACTION, no_action)
            } else if (type == Type.WALLET) {
                result.put(TYPE_WALLET, wallet)
            }
        } catch (e: JSONException) {
            // On failure the partly filled object is still returned.
            e.printStackTrace()
        }
        return result
    }

    override fun toString(): String {
        return toJson().toString()
    }

    fun topicsToString(): String {
        val topicsLocal = JSONArray()
        // Expects topics to be non-null; toJson calls this only after checking.
        for (topic in topics!!) {
            topicsLocal.put(topic)
        }
        return topicsLocal.toString()
    }

    /**
     * The stored default activity wins over the manifest meta-data "oblazo.activity"; null if
     * neither is set.
     */
    private fun createActivityName(context: Context): String? {
        if(CorePreferenceUtils.getDefaultActivity(context) != null)
            return CorePreferenceUtils.getDefaultActivity(context)

        return try {
            val bundle = AppUtils.getAppMetada(context)
            if(bundle != null)
                bundle.getString("oblazo.activity")
            else null
        } catch (e: NullPointerException) {
            e.printStackTrace()
            null
        }

    }

    fun getIntent(context: Context): Intent? {
        // Resolved for every type, though only APP and WEBVIEW use it.
        val activity = createActivityName(context)
        when (type) {
            Type.APP -> {
                app?.let { appLocal ->
                    val invalid = appLocal.matches(Regex("^[A-Za-z0-9\\-\\_]*+\\:\\/\\/.*"))
                    if(invalid){
                        return IntentUtils.getOpenURLIntent(app!!)
                    }
                    else {
                        return IntentUtils.getAppIntent(context, activity)
                    }
                }
                // A null app payload also opens the app's activity.
                return IntentUtils.getAppIntent(context, activity)
            }

            Type.URL -> {
                url?.let { urlLocal ->
                    val validUrl = URLUtils.isValidURL(urlLocal)
                    // A null or invalid url falls through to the final return null.
                    if (validUrl) {
                        return IntentUtils.getOpenURLIntent(urlLocal)
                    }
                }
            }

            Type.CALL -> return IntentUtils.getCallIntent(call)
            Type.MARKET -> {
                var result: Intent? = IntentUtils.getMarketIntent(context, market)
                // A market value that is a valid URL replaces the market intent with a plain URL
                // intent.
                if (URLUtils.isValidURL(market)) result =
                    IntentUtils.getOpenURLIntent(market)
                return result
            }

            Type.SHARE -> return IntentUtils.getShareIntent(context, share)
            Type.WALLET -> return IntentUtils.getWalletIntent(context, wallet)
            Type.WEBVIEW -> {
                webview?.let { webViewLocal ->
                    // The match result is not used; a webview action always opens the app
                    webViewLocal.matches(Regex("^[A-Za-z0-9\\-\\_]*+\\:\\/\\/.*"))
                    return IntentUtils.getAppIntent(context, activity)
                }
            }

            else -> {}
        }
        // Reached for NOACTION, a null type, and URL or WEBVIEW actions without a usable payload.
        return null
    }

    /**
     * The key names double as type values: {"type":"url","url":"..."} stores the target under the
     * same word as its type.
     */
    companion object {
        val DESTROY = "destroy"
        val TOPICS = "topics"
        val TYPE = "type"
        val TYPE_APP = "app"
        val TYPE_URL = "url"
        val TYPE_WEBVIEW = "webview"
        val TYPE_CALL = "call"
        val TYPE_MARKET = "market"
        val TYPE_SHARE = "share"
        val TYPE_NO_ACTION = "no_action"
        val TYPE_WALLET = "wallet"
        const val CLICKED_BUTTON = "clickedButton"
    }

}
