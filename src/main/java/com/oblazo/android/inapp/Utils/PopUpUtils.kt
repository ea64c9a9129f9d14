package com.oblazo.android.inapp.Utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.dao.inApp.InAppDao
import com.oblazo.android.inapp.models.InApp

internal object PopUpUtils{

    /**
     * ONE_MONTH is 28 days, not a calendar month.
     */
    const val ONE_WEEK: Long = 604800000  //7 * 24 * 60 * 60 * 1000
    const val ONE_MONTH: Long = 2419200000 //28 * 24 * 60 * 60 * 1000

    /**
     * PopUp/iFrame Scaling method
     *
     * @param heightWebview is current  height
     * @param widthWebview  is current  width
     * @return amount of scale (original size(100%) e.g. 1.0
     */

    fun scalePopUp(widthWebview: Float, heightWebview: Float): Double {

        // Returns 1.0 when the view fits. For a 1080x1920 screen and an 800x2400 view, the height
        // scale 0.8 becomes 0.72. A 2160x1000 view gives 0.5, which becomes 0.45.
        var scale = 1.0
        var scaleWidth: Double
        var scaleHeight = 1.0
        val displayMetrics = Resources.getSystem().displayMetrics
        val widthScreen = displayMetrics.widthPixels.toDouble()
        val heightScreen: Double = displayMetrics.heightPixels.toDouble()

        // Fit in screen
        when {
            widthWebview > widthScreen -> {
                scaleWidth = widthScreen / widthWebview
                if (heightWebview > heightScreen) {
                    scaleHeight = heightScreen / heightWebview
                }
                scale = scaleWidth

            }
            heightWebview > heightScreen -> {
                scale = heightScreen / heightWebview
            }
        }
        // If both scales differ, take the smaller one at 90%
        if (scaleHeight != scale) {
            if (scale < scaleHeight) {
                scale *= 0.9
            } else {
                scale=scaleHeight * 0.9
            }
        }
        return scale
    }

    /**
     * Resizes the webView to fit in 90% of the screen, growing width and height
     * by the same amount. If it does not fit, the 90% screen size is returned.
     *
     * @param widthWebview  webView width
     * @param heightWebview webView height
     * @return the final webView size to show
     */

    fun fullScreenResize(widthWebview: Int, heightWebview: Int): DoubleArray {
        // Both sides grow by the smaller gap to 90% of the screen, which keeps the size
        // difference. For a 1000x2000 screen (900x1800) and a 500x600 view, the gaps are 400 and
        // 1200, so the result is 900x1000. If either side overflows, the 90% screen size is
        // returned, ignoring aspect.
        val displayMetrics = Resources.getSystem().displayMetrics
        val widthScreen = displayMetrics.widthPixels.toDouble() * 0.9
        val heightScreen: Double = displayMetrics.heightPixels.toDouble() * 0.9
        val diffX: Double = heightScreen - heightWebview
        val diffY: Double = widthScreen - widthWebview
        if(diffX>=0 && diffY>=0) {
            return if (diffY > diffX) {
                doubleArrayOf(widthWebview + diffX, heightWebview + diffX)
            } else {
                doubleArrayOf(widthWebview + diffY, heightWebview + diffY)
            }
        }else{
            return doubleArrayOf(widthScreen, heightScreen)
        }
    }

    /**
     * Converts a size in dp to pixels
     *
     * @param context context
     * @param dips    size in DP as Float
     *
     * @return size in pixels as Float
     */

    fun changeToDP(context: Context, dips: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dips, context.resources.displayMetrics
        )
    }

    /**
     * True only when the saved copy allows dismissForever and was dismissed.
     */
    @Deprecated("Use ShowInAppUtils.inAppValidations")
    fun isInAppDismissForever(context: Context, inApp: InApp): Boolean {
        val inAppDatabase = InAppDatabase(context).open()
        val inAppRoom: InAppDao? = inAppDatabase.mInAppDao
        val inAppSaved: InApp? = inAppRoom?.searchInApp(inApp.schema.code)
        if (inAppSaved != null && inAppSaved.properties.dismissForever && inAppSaved.inAppShow.wasDismissed) {
            inAppDatabase.close()
            return true
        }
        inAppDatabase.close()
        return false
    }

    /**
     * Sets the dismissed flag on the given InApp and persists it.
     */
    fun addNewInAppToDismissForever(context: Context, inApp: InApp) {
        val inAppDatabase = InAppDatabase(context).open()
        inApp.inAppShow.wasDismissed = true
        inAppDatabase.mInAppDao?.updateInAppField(inApp)
        inAppDatabase.close()
    }
}
