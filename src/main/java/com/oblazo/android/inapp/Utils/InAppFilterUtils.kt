/*
 * Decides whether an in-app message may still be shown by checking its expiry date and the
 * dismiss-forever, show-limit and click-limit settings in its properties, then reports the outcome
 * through GetInAppCallback or ShowInAppCallback. The code-based inAppWasGot reads the cached copy,
 * and inAppFilterControl checks expiry, loads the matching database row and runs
 * wasInAppPassedFilterProperties, which also raises the stored show counter. getAllInAppToIgnore
 * collects stored in-apps that have already hit a limit, and filterInAppToIgnore trims that list
 * to a configured size. The id-based inAppWasGot walks the shown list kept in preferences instead
 * of the database.
 */
package com.oblazo.android.inapp.Utils

import android.content.Context
import android.view.View
import android.widget.ImageButton
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.inapp.callbacks.GetInAppCallback
import com.oblazo.android.inapp.callbacks.ShowInAppCallback
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

internal object InAppFilterUtils {

    const val TAG = "[IND]InAppFilterUtils"

    /**
     * inAppWasGot
     *
     * Search if InApp is cached by the schema
     */
    fun inAppWasGot(context: Context, code: String, view: View?, mClose: ImageButton?, mCloseDisabled: Boolean, isPopUp: Boolean, filterInAppListener: GetInAppCallback?, showInAppCallback: ShowInAppCallback?) {
        // A null result here (nothing cached for the code) ends in notFound.
        val statedInApp = InAppCacheUtils.inAppWasCached(context, code)
        inAppFilterControl(context, statedInApp, view, mClose, mCloseDisabled, isPopUp, filterInAppListener, showInAppCallback)
    }

    /**
     * Checks run in a fixed order: expiry first, then the database row's limits, and only then
     * didFound, so at most one listener method is called per invocation.
     */
    private fun inAppFilterControl(context: Context, inApp: InApp?, view: View?, mClose: ImageButton?, mCloseDisabled: Boolean, isPopUp: Boolean, getInAppListener: GetInAppCallback?, showInAppCallback: ShowInAppCallback?) {
        if (inApp != null) {
            // The pattern has no zone, so the date is read in the device's default time zone; an
            // unparseable expiredDate throws ParseException out of this method.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            //check expired date
            val inAppReloadCache = sdf.parse(inApp.expiredDate)
            Log(TAG).d("InApp ${inApp.schema.code} cache reload on: $inAppReloadCache").writeLog()
            // An expired entry is reported, removed from the cache and handed to
            // ShowInAppUtils.updateInAppGet, skipping the database filter entirely.
            if (Date().after(inAppReloadCache)) {
                getInAppListener?.didExpired(inApp, InAppErrorUtils.showError(InAppErrorCode.INAPP_WAS_EXPIRED, null))
                InAppCacheUtils.deleteInAppFromCache(context, inApp)
                Log("InAppFilterUtils").d("InApp ${inApp.inAppId}: ${InAppErrorMessage.INAPP_WAS_EXPIRED.errorMessage} ").writeLog()
                ShowInAppUtils.updateInAppGet(context, inApp, view, mClose, mCloseDisabled, isPopUp, getInAppListener, showInAppCallback)
                return
            }
            // inAppDB stays null if the DAO is null or no row matches both id and schema code.
            var inAppDB: InApp? = null
            val inAppDatabase = InAppDatabase(context).open()
            inAppDatabase.mInAppDao?.let { dao ->
                inAppDB = dao.searchInAppWithInAppIdAndSchema(inApp.inAppId, inApp.schema.code)
            }
            // Closed before filtering because wasInAppPassedFilterProperties opens its own
            // connection.
            inAppDatabase.close()
            inAppDB?.let {
                val error = wasInAppPassedFilterProperties(context, it)
                // Any non-null error stops here; codes outside the three handled ones return
                // without calling any listener method.
                if (error != null) {
                    when (error.errorCode) {
                        InAppErrorCode.POPUP_DISMISSED_FOREVER -> {
                            getInAppListener?.didDismissForever(it, error)
                        }
                        InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES -> {
                            getInAppListener?.didShowManyTimes(it, error)
                        }
                        InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES -> {
                            getInAppListener?.didClickOut(it, error)
                        }
                        else -> {}
                    }
                    return
                }
            }
            // The database row is preferred since it carries the show and click counters; without
            // a row the cached copy is reported found with no limit checks.
            getInAppListener?.didFound(inAppDB ?: inApp)

        } else {
            getInAppListener?.notFound()
        }
    }

    /**
     * wasInAppPassedFilterProperties
     *
     * analyze all InApp properties filter to decide what to do
     */
    fun wasInAppPassedFilterProperties(context: Context, inApp: InApp): InAppErrorModel? {
        // Returns null when the in-app passes; otherwise the first failing rule wins, checked as
        // dismiss-forever, then shows, then clicks.
        val log = Log(TAG)
        if (inApp.properties.dismissForever && inApp.inAppShow.wasDismissed) {
            ShowInAppUtils.addDismissForever(context, inApp)
            return InAppErrorUtils.showError(InAppErrorCode.POPUP_DISMISSED_FOREVER, null)
        } else {
            val numberOfShows = inApp.properties.numberOfShows
            val timesShowed = inApp.inAppShow?.timesShowed
            val numberOfClicks = inApp.properties.numberOfClicks
            val timesClicked = inApp.inAppShow?.timesClicked
            // A limit of 0 or less means unlimited. With numberOfShows 3: timesShowed 3 is
            // rejected, while timesShowed 2 becomes 3, is saved, and the check passes.
            if (timesShowed != null && numberOfShows > 0 && timesShowed >= numberOfShows) {
                return InAppErrorUtils.showError(InAppErrorCode.INAPP_WAS_SHOWN_MANY_TIMES, "InApp was shown more than ${inApp.properties.numberOfShows} times")
            } else if (timesShowed != null && numberOfShows > 0) {
                // The show is counted before the click rule runs, so an in-app later rejected for
                // clicks still has its show counter raised.
                val inAppDatabase = InAppDatabase(context).open()
                inApp.inAppShow.timesShowed = timesShowed + 1
                inAppDatabase.mInAppDao?.updateInAppField(inApp)
                log.d("inApp was shown ${inApp.inAppShow.timesShowed} times and will stop showing after $numberOfShows times").writeLog()
                inAppDatabase.close()
            }
            // Clicks are only compared here, never incremented. With numberOfClicks 2,
            // timesClicked 2 is rejected and 1 only logs.
            if (numberOfClicks > 0 && timesClicked != null && timesClicked >= numberOfClicks) {
                return InAppErrorUtils.showError(InAppErrorCode.INAPP_WAS_CLICKED_MANY_TIMES, "InApp was clicked more than ${inApp.properties.numberOfClicks} times")
            } else if (numberOfClicks > 0 && timesClicked != null && timesClicked > 0) {
                log.d("inApp was clicked $timesClicked times and will stop showing with $numberOfClicks clicks").writeLog()
            }
        }
        return null
    }

    /**
     * getAllInAppToIgnore
     *
     * Search all InApp stored in the database without the filter properties passing
     */
    fun getAllInAppToIgnore(context: Context, schemaCode: String): ArrayList<InApp> {
        // Uses the same limit rules as wasInAppPassedFilterProperties, but reads only and updates
        // no counters.
        val log = Log(TAG)
        //busco los inApp que NO deberia mostrar
        val inAppDatabase = InAppDatabase(context).open()
        // A null DAO gives a null list, so an empty list reaches filterInAppToIgnore.
        val inAppList = inAppDatabase.mInAppDao?.getAllInAppWithSchema(schemaCode)
        val inAppListToIgnore = ArrayList<InApp>()
        val finalInAppListToIgnore = ArrayList<InApp>()
        inAppList?.let {
            if (it.isNotEmpty()) {
                for (inApp in it) {
                    val numberOfShows = inApp.properties.numberOfShows
                    val timesShowed = inApp.inAppShow?.timesShowed
                    val numberOfClicks = inApp.properties.numberOfClicks
                    val timesClicked = inApp.inAppShow?.timesClicked
                    // The else-if chain adds each entry at most once, even if it breaks several
                    // rules.
                    if (timesShowed != null && numberOfShows > 0 && timesShowed >= numberOfShows) {
                        log.d("inApp ${inApp.inAppId} was ignored because was shown $numberOfShows times").writeLog()
                        inAppListToIgnore.add(inApp)
                    } else if (timesClicked != null && numberOfClicks > 0 && timesClicked >= numberOfClicks) {
                        log.d("inApp ${inApp.inAppId} was ignored because was clicked ${inApp.inAppShow.timesClicked} times").writeLog()
                        inAppListToIgnore.add(inApp)
                    } else if (inApp.properties.dismissForever && inApp.inAppShow.wasDismissed) {
                        log.d("inApp ${inApp.inAppId} was ignored because was dismiss forever").writeLog()
                        inAppListToIgnore.add(inApp)
                    }
                }
                // distinct relies on InApp's equality to drop repeated rows returned by the DAO.
                for (inApp in inAppListToIgnore.distinct()) {
                    finalInAppListToIgnore.add(inApp)
                }
            }
        }
        inAppDatabase.close()
        return filterInAppToIgnore(context, finalInAppListToIgnore)
    }

    /**
     * filterInAppToIgnore
     *
     * if there are more inApps than the configured limit, only keep the newest ones by creation date
     */
    fun filterInAppToIgnore(context: Context, inAppList: ArrayList<InApp>): ArrayList<InApp> {
        // Keeps at most the preference-configured number of entries, newest creationDate first.
        var finalList = ArrayList<InApp>()

        val limitInApp = InAppPreferenceUtils.getInAppLimitToIgnore(context)
        // Example: limit 2 and entries created at t1 < t2 < t3 keeps t3 and t2. A limit of 0 with
        // a non-empty list yields an empty list.
        if (inAppList.size > limitInApp){
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

            //filter to the limit number of inApp
            val finalFilterList = inAppList
                .sortedByDescending {
                    val date = try {
                        sdf.parse(it.creationDate)
                    } catch (e: Exception) {
                        // Unparseable or failing dates sort as the epoch, so they are the first to
                        // be dropped.
                        Date(0L)
                    }
                    date
                }
                .take(limitInApp)

            finalList = ArrayList(finalFilterList)
        } else {
            // At or under the limit, the same list instance is returned unchanged.
            finalList = inAppList
        }

        return finalList
    }

    @Throws(ParseException::class, JSONException::class)
    fun inAppWasGot(context: Context, inAppId: String, isGetResponse: ShowInAppCallback?) {
        // Scans the stored shown list for inAppId. On a live match it applies dismiss-forever,
        // show and click limits and calls onSuccess; an expired match is removed from the stored
        // list.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        var isInAppWasGot = false
        var wasExpired = false
        val inAppWasShown = InAppPreferenceUtils.getInAppWasShown(context)
        val jsonWasShown = InAppUtils.convertToJSONArray(inAppWasShown)
        val json = JSONArray()

        for (index in 0 until jsonWasShown.length()) {
            val jsonString = jsonWasShown.getString(index)
            val inApp = InApp(jsonString)
            val idString = inApp.inAppId.toString()

            if (idString == inAppId) {
                isInAppWasGot = true
                // A match with a null expiredDate skips every check and is kept in the rebuilt
                // list.
                if (inApp.expiredDate != null) {
                    val expiredDate = sdf.parse(inApp.expiredDate)
                    if (!Date().after(expiredDate)) {
                        if (inApp.properties.dismissForever) {
                            if (PopUpUtils.isInAppDismissForever(context, inApp)) {
                                isGetResponse?.didDismissForever(inApp, InAppErrorUtils.showError(InAppErrorCode.POPUP_DISMISSED_FOREVER, null))
                                return
                            }
                        }

                        // Show-once forces a show limit of 1, so a second get is rejected.
                        if (inApp.isShowOnce) inApp.properties.numberOfShows = 1;

                        if (inApp.properties.numberOfShows > 0) {
                            val maxShows = if (inApp.properties.numberOfShows > 0) inApp.properties.numberOfShows else 1
                            val timesShowed = inApp.inAppShow.timesShowed
                            if (timesShowed >= maxShows) {
                                isGetResponse?.didShowManyTimes(inApp, InAppErrorUtils.showError(InAppErrorCode.POPUP_WAS_SHOWN_MANY_TIMES, "Pop Up was shown more than" + inApp.properties.numberOfShows + " times"))
                                return
                            }
                            // Show and click counters change only on the parsed object handed to
                            // onSuccess; nothing is written back to preferences on this path.
                            inApp.inAppShow.timesShowed = timesShowed + 1
                        }

                        val maxClicks = if (inApp.properties.numberOfClicks > 0) inApp.properties.numberOfClicks else 0
                        if (inApp.properties.numberOfClicks > 0) {
                            val timesClicked = inApp.inAppShow.timesClicked
                            if (timesClicked >= maxClicks) {
                                isGetResponse?.didClickOut(inApp, InAppErrorUtils.showError(InAppErrorCode.POPUP_WAS_CLICKED_MANY_TIMES, "Pop Up was clicked more than " + inApp.properties.numberOfClicks + " times"))
                                return
                            }
                            // Each successful get also counts as a click, so with numberOfClicks 1
                            // the second get is rejected.
                            inApp.inAppShow.timesClicked = timesClicked + 1
                        }
                        isGetResponse?.onSuccess(inApp)
                        return
                    }
                    wasExpired = true
                }
            }
            // Rebuilds the list from every non-empty entry except the expired match.
            if (jsonString != "" && !(idString == inAppId && wasExpired)) json.put(jsonString)
            // Until the match is seen, onSuccess is invoked with each entry visited.
            if (!isInAppWasGot)
                isGetResponse?.onSuccess(inApp)

            // Written on the match iteration and again on every later one, so the last write holds
            // all entries except the expired one; with no expired match, nothing is written.
            if (isInAppWasGot && wasExpired) {
                InAppPreferenceUtils.setInAppWasShown(context, json.toString())
            }
        }
    }
}
