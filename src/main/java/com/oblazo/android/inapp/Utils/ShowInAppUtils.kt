/*
 * Fetches, stores, filters and displays in-app messages either inline in a WebView or as popups.
 * inAppValidations checks the request format first. It then hands off to the filter utility, which
 * reports back through a GetInAppCallback: a found message is shown, a missing one is fetched
 * remotely, and blocked outcomes are forwarded to the caller's ShowInAppCallback. Remote results
 * from updateInAppGet are merged into the stored record, cached and filtered again before display.
 * Database helpers open an InAppDatabase, run one DAO operation and close it, storing dates as
 * US-locale "yyyy-MM-dd'T'HH:mm:ss" strings.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import com.oblazo.android.commons.models.ErrorMessage
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.InAppOblazo
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppNotification
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object ShowInAppUtils {

    /**
     * Entry point for showing a message by code. If format validation fails, onFail reports
     * APPKEY_BAD_REQUEST with a null view, and the filter lookup never runs.
     */
    fun inAppValidations(
        context: Context, view: View, inAppCode: String, closeIcon: ImageButton?,
        closeIconDisabled: Boolean, popup: Boolean, show: ShowInAppCallback?
    ) {
        if (InAppValidations.isValidFormatRequest(context)) {
            inAppWithFilters(context, inAppCode, view, closeIcon, closeIconDisabled, popup,
                object : GetInAppCallback() {
                    // A message that passes the filters is shown directly, with the popup flag
                    // choosing the popup or inline path.
                    override fun didFound(inApp: InApp) =
                        showInAppOrPopup(context, view, inApp, closeIcon, closeIconDisabled, popup, show)

                    // When no usable message is available, it is fetched from the server by code.
                    override fun notFound() {
                        if (popup) {
                            createPopUp(view, context, inAppCode, closeIcon, closeIconDisabled, show)
                        } else {
                            // The inline path casts view to WebView without a check, so non-popup
                            // callers must pass a WebView or this call throws.
                            createInApp(context, view as WebView, inAppCode, show)
                        }
                    }

                    // The blocking outcomes are forwarded unchanged to show; with a null show they
                    // are dropped.
                    override fun didExpired(inApp: InApp, errorModel: InAppErrorModel) {
                        show?.didExpired(inApp, errorModel)
                    }

                    override fun didDismissForever(inApp: InApp, errorModel: InAppErrorModel) {
                        show?.didDismissForever(inApp, errorModel)
                    }

                    override fun didShowManyTimes(inApp: InApp, errorModel: InAppErrorModel) {
                        show?.didShowManyTimes(inApp, errorModel)
                    }

                    override fun didClickOut(inApp: InApp, errorModel: InAppErrorModel) {
                        show?.didClickOut(inApp, errorModel)
                    }
                }, show)
        } else {
            show?.onFail(inAppCode, null, ErrorMessage.APPKEY_BAD_REQUEST.errorMessage)
        }
    }

    /**
     * Both callback and show are passed on so the filter utility can report either filter outcomes
     * or display failures.
     */
    fun inAppWithFilters(
        context: Context, inAppCode: String, view: View,
        closeIcon: ImageButton?, closeIconDisabled: Boolean,
        popup: Boolean, callback: GetInAppCallback?, show: ShowInAppCallback?
    ) {
        InAppFilterUtils.inAppWasGot(context, inAppCode, view, closeIcon, closeIconDisabled, popup, callback, show)
    }

    fun createPopUp(
        view: View?, context: Context?,
        inAppCode: String?, closeIcon: ImageButton?, closeIconDisabled: Boolean, show: ShowInAppCallback?
    ) {
        // On success the fetched message goes through isInAppSaveOnDDBBAndFilters, and the popup
        // appears only when that returns non-null. A null context makes success a no-op.
        InAppOblazo.inAppGet(context, inAppCode, object : InAppCallback(context) {
            override fun onSuccess(inApp: InApp) {
                if (context != null) {
                    InAppUtils.isInAppSaveOnDDBBAndFilters(context, inApp, show)?.let { inApp ->
                        InAppNotification.showPopUp(context, view, inApp, closeIcon, closeIconDisabled, show)
                    }
                }
            }

            // Failures report the requested code with a null view, since a popup has no WebView to
            // hand back.
            override fun onFail(errorModel: ErrorModel) {
                show?.onFail(inAppCode, null, errorModel.errorMessage.errorMessage)
            }

            override fun onError(errorId: Int, errorMessage: String?, errorDescription: String?) {
                super.onError(errorId, errorMessage, errorDescription)
                show?.onFail(inAppCode, null, errorMessage)
            }
        })
    }

    /**
     * Opens a database connection, deletes the record and closes the connection.
     */
    fun deleteInApp(context: Context, inApp: InApp) {
        val db = InAppDatabase(context).open()
        db.mInAppDao?.deleteInApp(inApp)
        db.close()
    }

    /**
     * Mutates and returns the same instance. Example: cacheTtl 120 gives an expiry of now plus 120
     * * 1000 = 120000 ms, while a null cacheTtl gives now plus 3600000 ms, one hour.
     */
    fun addNewInApp(context: Context, inApp: InApp): InApp {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        inApp.creationDate = simpleDateFormat.format(System.currentTimeMillis())
        if (inApp.cacheTtl != null)
            inApp.expiredDate =
                simpleDateFormat.format(System.currentTimeMillis() + inApp.cacheTtl.toLong() * 1000)
        else
            inApp.expiredDate =
                simpleDateFormat.format(System.currentTimeMillis() + 3600000)
        val db = InAppDatabase(context).open()
        db.mInAppDao?.addNewInApp(inApp)
        db.close()
        return inApp
    }

    /**
     * Refetches by the stored record's schema code, and on success merges the server copy into the
     * database record.
     */
    fun updateInAppGet(
        context: Context?, inAppDb: InApp, view: View?, closeIcon: ImageButton?, closeIconDisabled: Boolean,
        popup: Boolean, getInAppCallback: GetInAppCallback?, showInAppCallback: ShowInAppCallback?
    ) {
        InAppOblazo.inAppGet(context, inAppDb.schema.code, object : InAppCallback(context) {
            override fun onSuccess(inApp: InApp) {
                if (context != null) {
                    updateInAppWithInAppFromDatabase(
                        context,
                        inApp,
                        inAppDb,
                        view,
                        closeIcon,
                        closeIconDisabled,
                        popup,
                        getInAppCallback,
                        showInAppCallback
                    )
                }
            }

            override fun onFail(errorModel: ErrorModel) {
                super.onFail(errorModel)
                try {
                    // The view is passed back only when it is a WebView. Any exception thrown by
                    // the caller's callback is caught and printed rather than propagated.
                    if (view is WebView) {
                        showInAppCallback?.onFail(inAppDb.schema.code, view, errorModel.errorMessage.errorMessage)
                    } else {
                        showInAppCallback?.onFail(
                            inAppDb.schema.code,
                            null,
                            errorModel.errorMessage.errorMessage
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(errorId: Int, errorMessage: String?, errorDescription: String?) {
                super.onError(errorId, errorMessage, errorDescription)
                try {
                    if (view is WebView) showInAppCallback?.onFail(inAppDb.schema.code, view, errorMessage)
                    else showInAppCallback?.onFail(inAppDb.schema.code, null, errorMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Looks up the stored row by the fresh message's inAppId and schema code.
     */
    fun updateInAppWithInAppFromDatabase(
        context: Context,
        inApp: InApp,
        inAppDb: InApp,
        view: View?,
        closeIcon: ImageButton?,
        closeIconDisabled: Boolean,
        popup: Boolean,
        getInAppCallback: GetInAppCallback?,
        showInAppCallback: ShowInAppCallback?
    ) {
        val databaseInApp: InApp?
        val db = InAppDatabase(context).open()
        databaseInApp = db.mInAppDao?.searchInAppWithInAppIdAndSchema(inApp.inAppId, inApp.schema.code)
        var inAppDatabase = inApp
        // For an existing row, inAppDatabase becomes the merged stored record, so the cache and
        // the filters see its preserved show, click and dismiss state. New messages are inserted
        // as fetched.
        if (databaseInApp != null) {
            inAppDatabase = updateInAppValues(databaseInApp, inApp)
            db.mInAppDao?.updateInAppField(inAppDatabase)
        } else {
            // A new message with a positive show limit starts with timesShowed set to -1.
            if (inApp.properties.numberOfShows > 0) inApp.inAppShow?.timesShowed = -1
            db.mInAppDao?.addNewInApp(inApp)
        }
        db.close()
        // The cache is written after the connection closes, using the merged record when one
        // existed.
        InAppCacheUtils.addNewInAppToCache(context, inAppDatabase)
        // A non-null status means the message is blocked. Three codes are mapped to callbacks and
        // any other code is ignored, and the return stops the message from being shown in every
        // blocked case.
        val status = InAppFilterUtils.wasInAppPassedFilterProperties(context, inAppDatabase)
        if (status != null) {
            when (status.errorCode) {
                InAppErrorCode.POPUP_DISMISSED_FOREVER -> getInAppCallback?.didDismissForever(inAppDatabase, status)
                InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> getInAppCallback?.didShowManyTimes(inAppDatabase, status)
                InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> getInAppCallback?.didClickOut(inAppDatabase, status)
                else -> {
                }
            }
            return
        }
        // The message is displayed when a popup is requested or a view is supplied; otherwise it
        // is only reported through didFound. Both paths pass the fresh server copy, not the merged
        // one.
        if (popup || view != null) {
            showInAppOrPopup(context, view, inApp, closeIcon, closeIconDisabled, popup, showInAppCallback)
        } else {
            getInAppCallback?.didFound(inApp)
        }
    }

    /**
     * Copies server-side fields onto the stored record and returns that stored instance. Show
     * counters are kept unless the inAppId changes.
     */
    fun updateInAppValues(
        inAppDb: InApp,
        inApp: InApp
    ): InApp {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        // Expiry is always reset from now. A null server cacheTtl keeps the stored cacheTtl but
        // applies the one-hour default expiry.
        if (inApp.cacheTtl != null) {
            inAppDb.cacheTtl = inApp.cacheTtl
            inAppDb.expiredDate =
                simpleDateFormat.format(System.currentTimeMillis() + inApp.cacheTtl.toLong() * 1000)
        } else inAppDb.expiredDate =
            simpleDateFormat.format(System.currentTimeMillis() + 3600000)
        inApp.properties?.let { properties ->
            inAppDb.properties.showTime = properties.showTime
            inAppDb.properties.numberOfShows = properties.numberOfShows
            inAppDb.properties.numberOfClicks = properties.numberOfClicks
            inAppDb.properties.dismissForever = properties.dismissForever
            inAppDb.properties.layout = inApp.properties.layout
            inAppDb.properties.action = inApp.properties.action
        }
        inAppDb.schema.code = inApp.schema.code
        inAppDb.schema.width = inApp.schema.width
        inAppDb.schema.height = inApp.schema.height
        inAppDb.properties.contentUrl = inApp.properties.contentUrl
        inAppDb.version = inApp.version
        inAppDb.customData = inApp.customData
        inAppDb.filters = inApp.filters
        inAppDb.name = inApp.name
        // A different inAppId under the same code resets the counters: timesShowed goes to -1,
        // timesClicked to 0 and wasDismissed to false. For example, a stored record with 3 clicks
        // and a new id starts again at 0.
        if (inAppDb.inAppId != inApp.inAppId) {
            inAppDb.inAppId = inApp.inAppId
            inAppDb.inAppShow.timesShowed = -1
            inAppDb.inAppShow.timesClicked = 0
            inAppDb.inAppShow.wasDismissed = false
        }

        return inAppDb
    }

    /**
     * Inline counterpart of createPopUp. The WebView is passed to onFail so the caller can act on
     * the failed view.
     */
    fun createInApp(
        context: Context?,
        webView: WebView?,
        inAppCode: String?,
        show: ShowInAppCallback?
    ) {
        InAppOblazo.inAppGet(context, inAppCode, object : InAppCallback(context) {
            override fun onSuccess(inApp: InApp) {
                if (context != null) {
                    InAppUtils.isInAppSaveOnDDBBAndFilters(context, inApp, show)?.let { inAppFiltered ->
                        InAppNotification.showInApp(context, webView, inAppFiltered, show)
                    }
                }
            }

            override fun onFail(errorModel: ErrorModel) {
                show?.onFail(inAppCode, webView, errorModel.errorMessage.errorMessage)
            }

            override fun onError(errorId: Int, errorMessage: String?, errorDescription: String?) {
                super.onError(errorId, errorMessage, errorDescription)
                show?.onFail(inAppCode, webView, errorMessage)
            }
        })
    }

    /**
     * Only records with an inAppShow are updated. The click count is incremented in memory and the
     * whole record is then written back through updateInAppField.
     */
    fun addNewInAppClick(context: Context, inApp: InApp) {
        inApp.inAppShow?.let {
            val db = InAppDatabase(context).open()
            inApp.inAppShow?.timesClicked = inApp.inAppShow.timesClicked + 1
            db.mInAppDao?.updateInAppField(inApp)
            db.close()
        }
    }

    /**
     * Sets wasDismissed and persists it, which the filters report as POPUP_DISMISSED_FOREVER.
     */
    fun addDismissForever(context: Context, inApp: InApp) {
        inApp.inAppShow?.let {
            val db = InAppDatabase(context).open()
            it.wasDismissed = true
            db.mInAppDao?.updateInAppField(inApp)
            db.close()
        }
    }

    /**
     * Popups receive the view as given. The inline path passes it only when it is a WebView and
     * passes null otherwise.
     */
    fun showInAppOrPopup(
        context: Context, view: View?, inApp: InApp, closeIcon: ImageButton?,
        closeIconDisabled: Boolean, popup: Boolean, show: ShowInAppCallback?
    ) {
        if (popup) {
            InAppNotification.showPopUp(context, view, inApp, closeIcon, closeIconDisabled, show)
        } else {
            val webView = if (view is WebView) view else null
            InAppNotification.showInApp(context, webView, inApp, show)
        }
    }

    /**
     * Appends a snapshot of the message to the JSON list in preferences and writes the whole list
     * back. The JSONObject is parsed from InApp.toString(), so that string must be valid JSON or a
     * JSONException propagates.
     */
    @Throws(JSONException::class)
    fun addNewInAppGet(context: Context, inApp: InApp) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val inAppArray = InAppUtils.convertToJSONArray(InAppPreferenceUtils.getInAppWasShown(context))
        val now = simpleDateFormat.format(System.currentTimeMillis())
        val creationDate = inApp.creationDate ?: now
        // 600000 ms is ten minutes, used as the expiry only when the message has none. A missing
        // creationDate likewise defaults to now.
        val expiredCacheTime = Integer.parseInt("600000")
        val defaultExpiredDate = simpleDateFormat.format(System.currentTimeMillis() + expiredCacheTime)
        var expiredDate: String? = inApp.expiredDate
        if (expiredDate == null) {
            expiredDate = defaultExpiredDate
        }
        inAppArray.put(
            JSONObject(
                InApp(
                    inApp.inAppId, inApp.lastVersionId, inApp.isShowOnce,
                    creationDate, expiredDate, inApp.properties, inApp.cacheTtl, inApp.schema, inApp.inAppShow,
                    inApp.customData, inApp.version, inApp.name
                ).toString()
            )
        )
        InAppPreferenceUtils.setInAppWasShown(context, inAppArray.toString())
    }

}
