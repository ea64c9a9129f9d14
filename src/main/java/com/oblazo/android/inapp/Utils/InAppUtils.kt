/*
 * Helpers that take an in-app message from storage to screen. An in-app is checked against the
 * database and filters, then drawn into a WebView with its custom data and a JavaScript bridge,
 * and its taps become launched intents plus click statistics. The print and click events go out
 * through EventUtils, and click counts through ShowInAppUtils. Each method that uses the database
 * opens and closes it itself, so no connection is kept between calls. Most errors are caught and
 * logged, or reported as a false or message result, rather than thrown; JSON parsing in
 * inAppWasTapped is the exception.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.DeviceUtils
import com.oblazo.android.inapp.InAppConstants
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.InAppWasShownCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.interfaces.WebAppInterface
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppAction
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal object InAppUtils {

    private const val OBLAZO_INTERFACE = "InAppOblazoInterface"
    private const val TAG = "[IND]InAppUtils"

    /**
     * HMAC-SHA256 of the code, signed with the app key, kept as the external id (null clears it).
     */
    fun setExternalCode(
        context: Context,
        code: String?
    ): String? {
        // The hash is returned to the caller even when code is null; only what gets stored
        // differs, so a null code leaves no external id behind.
        return DeviceUtils.hMac(
            context,
            "HmacSHA256",
            CorePreferenceUtils.getAppKey(context),
            code
        ).also { CorePreferenceUtils.setExternalId(context, if (code != null) it else null) }
    }

    /**
     * Fills the custom data into the html and loads it in the WebView.
     */
    fun drawInApp(
        context: Context, inApp: InApp, hole: WebView, html: String, show: ShowInAppCallback
    ) {
        // All WebView setup and loading is posted to the view's own message queue, so this returns
        // before the page is loaded.
        hole.post {
            try {
                hole.settings.javaScriptEnabled = true
                hole.isHorizontalScrollBarEnabled = false
                hole.isVerticalScrollBarEnabled = false
                hole.settings.useWideViewPort = true
                hole.settings.loadWithOverviewMode = true
                var newHtml = html
                // Each "{{key}}" placeholder is replaced with the HTML-escaped value, so custom
                // data cannot add markup. For example, the value "A&B" becomes "A&amp;B".
                // Placeholders with no matching key are left in the page.
                inApp.customData?.forEach { custom ->
                    newHtml = newHtml.replace("{{" + custom.key + "}}", TextUtils.htmlEncode(custom.value))
                }
                // The interface is registered before loading so the page's script can reach
                // WebAppInterface under the name InAppOblazoInterface.
                hole.addJavascriptInterface(
                    WebAppInterface(
                        context,
                        inApp,
                        show
                    ),
                    OBLAZO_INTERFACE
                )
                // The SDK script is appended after the page, and with a null base URL the page
                // loads as about:blank.
                hole.loadDataWithBaseURL(
                    null,
                    newHtml + InAppConstants.SCRIPT,
                    InAppConstants.MIME_TYPE_INFO,
                    InAppConstants.UTF8,
                    null
                )
            } catch (ex: Exception) {
                // Failures are only logged; the show callback is not told here.
                Log.e(
                    TAG,
                    "Error: ${InAppErrorMessage.INAPP_CONTENT_MESSAGE.errorMessage} description: " +
                            ex.localizedMessage
                )
            } finally {
                // Runs in finally, so the print event is sent even when setup or loading threw.
                EventUtils.sendEventPrint(context, inApp)
            }
        }
    }

    /**
     * Never throws: null, an empty string or malformed JSON all yield an empty array; for example
     * "[1,2]" gives two entries and "abc" gives none.
     */
    fun convertToJSONArray(jsonFrequency: String?): JSONArray {
        var data = JSONArray()
        try {
            if (jsonFrequency != null && jsonFrequency != "") {
                data = JSONArray(jsonFrequency)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }


    /**
     * Returns null on success and an error text naming the in-app id otherwise; buttonTap must be
     * a JSON object with an "action" key, or the lookup throws JSONException to the caller.
     */
    @Throws(JSONException::class)
    fun inAppWasTapped(context: Context, inApp: InApp, buttonTap: String?): String? {
        return if (buttonTap != null) {
            val action = InAppAction(JSONObject(buttonTap)["action"])
            val intent = action.getIntent(context)
            if (inAppWasClicked(
                    context,
                    inApp,
                    action,
                    intent,
                    action.type == CoreAction.Type.APP
                )
            ) {
                null
            } else {
                "inAppWasClicked error " + inApp.inAppId
            }
        } else {
            "inAppWasClicked no action " + inApp.inAppId
        }
    }

    @Deprecated("Old inAppWasClicked",
        ReplaceWith("inAppWasClicked(context: Context, inApp: InApp, action: InAppAction?, intent: Intent?, isAppAction: Boolean)")
    )
    fun inAppWasClicked(
        context: Context,
        inApp: InApp,
        intent: Intent?
    ): Boolean {
        // Uses the action stored in the in-app's properties instead of one parsed from a tap.
        return inAppWasClicked(context, inApp,
            inApp.properties.action,
            intent,
            (inApp.properties.action?.type == CoreAction.Type.APP)
        )
    }

    fun inAppWasClicked(
        context: Context,
        inApp: InApp,
        action: InAppAction?,
        intentAction: Intent?,
        actionApp: Boolean
    ): Boolean {
        var intentFinal = intentAction
        // A caller-supplied intent wins; the action's own intent is built only as a fallback.
        if (intentFinal == null) {
            if (action != null) {
                intentFinal = action.getIntent(context)
            }
        }
        try {
            if (actionApp) {
                // When intent actions are disabled in preferences, nothing is launched but the
                // click is still recorded below.
                if (!InAppPreferenceUtils.getIntentActionDisabled(context)) {
                    val mIntent = InAppSendStatistics.getIntent(
                        context,
                        actionApp,
                        intentFinal,
                        "content",
                        inApp,
                        action
                    )
                    mIntent?.let {
                        // Setting flags replaces any the intent already had; NEW_TASK is what lets
                        // a non-Activity context start an activity.
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(mIntent)
                    }
                }
            } else {
                // A null action has a null type, so it still reaches startIntentAction, which does
                // nothing when the intent is also null.
                if (action?.type != CoreAction.Type.NOACTION) {
                    startIntentAction(
                        context,
                        intentFinal
                    )
                }
            }
            // Both click records run after any launch, whether or not an activity was started, and
            // are skipped if something above threw.
            EventUtils.sendEventClick(context, inApp)
            ShowInAppUtils.addNewInAppClick(context, inApp)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun clearDatabase(context: Context) {
        // Empties the stored in-apps and the cached list together so the two stay in step.
        val inAppDatabase = InAppDatabase(
            context
        ).open()
        inAppDatabase.mInAppDao?.deleteInAppDatabase()
        InAppPreferenceUtils.setInAppCache(context, JSONArray())
        inAppDatabase.close()
    }


    private fun startIntentAction(c: Context, intentAction: Intent?) {
        val logger = com.oblazo.android.commons.utils.Log(TAG, c)
        try {
            if (intentAction != null) {
                c.startActivity(intentAction)
            }
        } catch (e: Exception) {
            // An unresolvable deep link is logged, not rethrown, so the click is still counted.
            logger.e("deeplink incorrect: " + e.localizedMessage).writeLog()
        }
    }

    @Deprecated("Use ShowInAppUtils.inAppValidations")
    fun inAppWasShown(context: Context, inApp: InApp, inAppWasShownCallback: InAppWasShownCallback?) {
        // Without a valid app key nothing is filtered and no callback fires; only an error is
        // logged.
        if (InAppValidations.isValidFormatRequest(context)) {
            InAppFilterUtils.inAppWasGot(context, inApp.schema.code, null, null, mCloseDisabled = false, isPopUp = false,
                filterInAppListener = object : GetInAppCallback() {
                    override fun didExpired(inApp: InApp, errorModel: InAppErrorModel) {
                        com.oblazo.android.commons.utils.Log(TAG).w(errorModel.descriptionMessage).writeLog()
                    }

                    // Both a found and a missing in-app count as success; expiry is only logged
                    // and dismiss-forever reports nothing.
                    override fun didFound(inApp: InApp) {
                        inAppWasShownCallback?.onSuccess()
                    }

                    override fun notFound() {
                        inAppWasShownCallback?.onSuccess()
                    }

                    override fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel) {
                        inAppWasShownCallback?.didShownManyTimes()
                    }

                    override fun didClickOut(
                        inApp: InApp,
                        errorModel: InAppErrorModel
                    ) {
                        inAppWasShownCallback?.didClickedManyTimes()
                    }

                    override fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel) {
                        //nothing
                    }
                }, null
            )
        } else {
            ErrorMessage.APPKEY_BAD_REQUEST.errorMessage?.let {
                Log.e(TAG, it)
            }
        }
    }

    /**
     * Returns the newly added InApp, or null if it was already saved in the database.
     */
    fun isInAppSaveOnDDBBAndFilters(
        context: Context,
        inApp: InApp,
        callback: ShowInAppCallback?
    ): InApp? {
        // Looks up by in-app id and schema code; with no schema code the lookup is skipped and the
        // in-app is treated as new.
        val inAppDatabase = InAppDatabase(context).open()
        val inAppSaved: InApp? = inApp.schema.code?.let { code ->
            inAppDatabase.mInAppDao?.searchInAppWithInAppIdAndSchema(inApp.inAppId, code)
        }
        inAppDatabase.close()

        //if it is saved on DDBB, apply the filters
        return if (inAppSaved != null) {
            // A non-null model means the saved in-app failed a filter; only the three codes below
            // reach the callback.
            val errorModel: InAppErrorModel? = InAppFilterUtils.wasInAppPassedFilterProperties(context, inAppSaved)
            if (errorModel != null) {
                errorModel.let {
                    when (it.errorCode) {
                        InAppErrorCode.POPUP_DISMISSED_FOREVER -> {
                            callback?.didDismissForever(inAppSaved, it)
                        }

                        InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> {
                            callback?.didShowManyTimes(inAppSaved, it)
                        }

                        InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> {
                            callback?.didClickOut(inAppSaved, it)
                        }

                        else -> { }
                    }


                }
                // Expiry is now plus cacheTtl seconds, or one hour when no TTL is set; for example
                // a cacheTtl of 120 gives now plus 120000 ms, formatted in the default time zone
                // with no offset.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                inApp.cacheTtl?.let { timeLong ->
                    inAppSaved.expiredDate = simpleDateFormat.format(System.currentTimeMillis() + (timeLong.toLong() * 1000))
                }?:run { inAppSaved.expiredDate = simpleDateFormat.format(System.currentTimeMillis() + 3600000) }
                InAppCacheUtils.addNewInAppToCache(
                    context,
                    inAppSaved
                )
            }
            // A saved in-app always returns null, whether or not it passed the filters.
            null
        } else {
            // A new in-app is added through ShowInAppUtils and then cached, and that stored copy
            // is returned.
            val tempInApp: InApp = ShowInAppUtils.addNewInApp(context, inApp)
            InAppCacheUtils.addNewInAppToCache(
                context,
                tempInApp
            )
            tempInApp
        }
    }
}
