package com.zenmeto.onboarding.commons.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.widget.ProgressBar

import com.zenmeto.R
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.ResourcesUtils

/**
 *Class that represents the gradient progress indeterminate UI component
 * @property context context that represents the progress indeterminate custom view
 * @property attrs set of parameters to personalize the layout drawn on canvas, in this case the progress indeterminate
 * @see ProgressBar
 */
class ObProgressIndeterminate : ProgressBar {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Method that initialises the progress bar indeterminate
     */
    private fun init() {
        // Uses a colour resource, not an attribute, so fromAttr is false.
        setColor(R.color.colorPrimary, false)
    }

    /**
     * Method that changes the color of the progress indeterminate bar
     * @param colorRes color resource integer
     * @param fromAttr if the color to set is from the attr values
     */
    fun setColor(colorRes: Int, fromAttr: Boolean) {
        // The drawable must be a LayerDrawable whose progress layer is a RotateDrawable wrapping a
        // GradientDrawable. Otherwise a ClassCastException is thrown, and the catch below does not
        // cover it.
        val layerDrawable = indeterminateDrawable as LayerDrawable
        val rd = layerDrawable
                .findDrawableByLayerId(android.R.id.progress) as RotateDrawable
        val gradientDrawable = rd.drawable as GradientDrawable

        try {
            gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM

            // Two zero entries (fully transparent) and then the colour, laid out top to bottom,
            // make the spinner fade in towards the bottom. When fromAttr is true, colorRes is read
            // as a theme attribute id instead of a colour resource.
            gradientDrawable.colors = intArrayOf(0, 0, if (fromAttr) ResourcesUtils.getColorAttribute(context, colorRes) else resources.getColor(colorRes))
        } catch (exception: IndexOutOfBoundsException) {
            // Logging throws if ObCore.dobLog has not been set.
            ObCore.dobLog!!.error(TAG, exception.toString())
        }

    }

    companion object {
        private val TAG = "ObProgressIndeterminate"
    }
}
