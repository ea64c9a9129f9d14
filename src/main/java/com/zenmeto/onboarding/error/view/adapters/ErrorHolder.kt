package com.zenmeto.onboarding.error.view.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenmeto.R
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.error.entity.ErrorType

/**
 * Error Holder
 *
 * @property description the description of the error
 * @property context the context
 * @property tipsContainer the linear layout that will contain the tips
 * @constructor
 *
 * @param itemView View
 */
internal class ErrorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val description: TextView = itemView.findViewById(R.id.error_desc)
    private val tipsContainer: LinearLayout = itemView.findViewById(R.id.tips_container)
    private val context: Context = itemView.context

    /**
     * Bind an error over one of the views of the object Error
     *
     * @param errorType ErrorType
     */
    fun bindErrorTip(errorType: ErrorType?) {
        // A null error binds nothing, so the holder keeps the text and tips it last showed.
        if (errorType == null) {
            return
        }
        description.text = errorType.desc
        tipsContainer.removeAllViews()
        if (errorType.hasTips()) {
            // hasTips() is checked first, so tips is taken as non-null here. Null and empty
            // strings are dropped so no bare " - " line is added.
            errorType.tips!!.filter { !TextUtils.isEmpty(it) }
                .forEach { tipsContainer.addView(buildTip(it)) }
        }
    }

    /**
     *
     * Builds the text view of a tip
     *
     * @param msg String
     * @return the created TextView
     */
    private fun buildTip(msg: String): TextView {
        val description = TextView(context)
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 10dp top margin is converted to pixels so tip spacing looks the same on every screen
        // density.
        params.setMargins(0, ImageUtils.convertDpToPixel(10f, context).toInt(), 0, 0)
        description.layoutParams = params
        description.gravity = Gravity.START
        // Tips copy the description's current colour so both match whatever the layout set.
        description.setTextColor(this.description.currentTextColor)
        val array = context.obtainStyledAttributes(R.styleable.AppTheme_OnBoarding)
        val font = ResourcesCompat.getFont(
            context,
            array.getResourceId(R.styleable.AppTheme_OnBoarding_regularFont, 0)
        )
        // The TypedArray is recycled only after the font id is read; reading it after recycle()
        // would fail.
        array.recycle()
        description.typeface = font
        // The leading " - " shows each tip as a dashed list item.
        description.text = " - $msg"
        return description
    }
}
