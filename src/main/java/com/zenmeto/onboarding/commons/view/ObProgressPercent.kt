package com.zenmeto.onboarding.commons.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import android.widget.ProgressBar

import com.zenmeto.R
import com.zenmeto.onboarding.ObCore

/**
 * Class that represents the progress percentage UI component
 * @property context context that represents the progress percentage custom view
 * @property attrs set of parameters to personalize the layout drawn on canvas, in this case the progress percentage
 * @see ProgressBar
 */
class ObProgressPercent : ProgressBar {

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
     * Method that initialises the progress bar percent
     */
    private fun init() {
        // The progress layer must be a RotateDrawable wrapping a GradientDrawable. A
        // ClassCastException from these casts is thrown outside the try and is not caught.
        val layerDrawable = progressDrawable as LayerDrawable
        val rd = layerDrawable
                .findDrawableByLayerId(android.R.id.progress) as RotateDrawable
        val gradientDrawable = rd.drawable as GradientDrawable
        try {
            // A solid colour replaces any gradient colours the drawable had.
            gradientDrawable.setColor(resources.getColor(R.color.colorPrimary))
        } catch (exception: NullPointerException) {
            // Logging throws if ObCore.dobLog has not been set, so the failure surfaces anyway.
            ObCore.dobLog!!.error(TAG, exception.toString())
        } catch (exception: IndexOutOfBoundsException) {
            ObCore.dobLog!!.error(TAG, exception.toString())
        }

    }

    companion object {
        private val TAG = "ObProgressPercent"
    }
}
