/*
 * Opens the action intent carried by the incoming intent and then closes itself at once. If that
 * action is absent or nothing can handle it, the app's own launch activity opens instead.
 * Exceptions from launching are printed and swallowed.
 */
package com.oblazo.android.inapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.oblazo.android.commons.utils.Log

open class HiddenInAppActivity : AppCompatActivity() {
    private lateinit var log: Log
    private val TAG: String = "HiddenInAppActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log = Log(TAG, this)
        val intent = intent
        // Both extras must be present. Otherwise nothing is launched and the activity only
        // finishes.
        if (intent != null && intent.hasExtra("StatisticInAppService.EXTRA_INAPP_ID") &&
            intent.hasExtra("StatisticInAppService.EXTRA_INTENT_ACTION")
        ) {
            onHandleIntentAction(intent.getParcelableExtra("StatisticInAppService.EXTRA_INTENT_ACTION"))
        }
        // Runs on every path, so this activity never stays on screen.
        finish()
    }

    open fun onHandleIntentAction(intentAction: Intent?) {
        try {
            intentAction?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A null result from resolveActivity means no installed component matches the action,
            // so the launcher fallback is used.
            if (intentAction != null &&
                intentAction?.resolveActivity(packageManager) != null
            ) {
                startActivity(intentAction)
            } else {
                val context: Context? = applicationContext
                val launchIntent =
                    context?.packageManager?.getLaunchIntentForPackage(this.packageName)
                launchIntent?.addCategory(Intent.CATEGORY_LAUNCHER)
                context?.startActivity(launchIntent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
