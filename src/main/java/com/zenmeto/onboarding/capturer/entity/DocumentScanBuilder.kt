/*
 * Builds the intent that starts DocumentIOActivity, carrying the side to scan and whether to show
 * the flash as extras.
 */
package com.zenmeto.onboarding.capturer.entity

import android.content.Context
import android.content.Intent
import android.util.TypedValue

import com.zenmeto.R
import com.zenmeto.onboarding.capturer.view.activities.DocumentIOActivity

object DocumentScanBuilder {

    private val TAG = DocumentScanBuilder::class.java.simpleName

    fun getScanDocumentIntent(
        context: Context,
        scanSide: Int,
        showFlash: Boolean
    ): Intent {
        val typedValue = TypedValue()

        //Get the primary color from theme
        val attributes = context.obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorPrimary))
        attributes.recycle()

        // The extra keys are literal strings, and one of them contains a space, so the receiving
        // activity must read them with exactly these keys.
        return Intent(context, DocumentIOActivity::class.java)
                .putExtra("scan_side_extra", scanSide)
                .putExtra("com.zenmeto.capture.show flash", showFlash)
    }
}
