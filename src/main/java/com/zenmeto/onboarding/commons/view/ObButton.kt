/*
 * Restyles a button from the current theme when it is built. The first child of its
 * StateListDrawable background gets the theme's normal fill colour, stroke width and stroke colour
 * and then becomes the whole background. The text takes the enabled-text colour.
 */
package com.zenmeto.onboarding.commons.view

import android.content.Context
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.zenmeto.R
import com.zenmeto.onboarding.commons.entity.ResourcesUtils

class ObButton : AppCompatButton {

    /**
     * A null context fails at the !! before init runs.
     */
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        init()
    }

    /**
     * Requires the background to be a StateListDrawable whose first child is a GradientDrawable,
     * or the casts throw ClassCastException. Afterwards only that one gradient is set, so the
     * background no longer changes with the button's state.
     */
    fun init() {
        val stateListDrawable = this.background as StateListDrawable
        val drawableContainerState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val children = drawableContainerState.children
        val gradientDrawable = children[0] as GradientDrawable

        gradientDrawable.setColor(ResourcesUtils.getColorAttribute(context, R.attr.colorButtonNormal))
        gradientDrawable.setStroke(ResourcesUtils.getDimenAttributeInPixels(context, R.dimen.inetum_primary_button_stroke_width),
                ResourcesUtils.getColorAttribute(context, R.attr.colorButtonStroke))

        setBackground(gradientDrawable)
        setBackgroundDrawable(gradientDrawable)
        this.setTextColor(ResourcesUtils.getColorAttribute(context, R.attr.colorTextButtonEnabled))

    }

    companion object {

        private val TAG = "ObButton"
    }
}
