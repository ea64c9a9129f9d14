/*
 * App bar that, once its child views are inflated, sets the back-button and logo images from the
 * onboarding theme and sends back-button taps to a presenter. The constructors store the hosting
 * activity and build the presenter from it. onFinishInflate then runs setup, which looks up both
 * image views by id, styles them and wires the click listener. onClick is the only path from the
 * UI to the presenter.
 */
package com.zenmeto.onboarding.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.ObBase
import com.zenmeto.onboarding.commons.presenter.ObPresenter

class ObToolbarView : AppBarLayout, View.OnClickListener {

    private lateinit var presenter: ObBase.Presenter
    private var context: ObBaseActivity? = null
    private var mainToolbar: Toolbar? = null


    // Imageviews

    private lateinit var btBack: ImageView
    private lateinit var clientLogo: ImageView

    /**
     * Both constructors need a non-null context that is an ObBaseActivity: a null one fails at
     * context!! and any other type fails at the cast.
     */
    constructor(context: Context?) : super(context!!) {
        this.context = context as ObBaseActivity
        presenter = ObPresenter(this.context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        this.context = context as ObBaseActivity
        presenter = ObPresenter(this.context!!)
    }

    /**
     * Setup runs here rather than in a constructor because the back button and logo are child
     * views found by id, and they exist only after inflation has finished.
     */
    override fun onFinishInflate() {
        setup()
        super.onFinishInflate()
    }

    private fun setup() {

        /* Create image element */
        btBack = createBackButtonImg()
        clientLogo = createClientLogoImg()

        // Set back option
        btBack.setClickable(true)
        btBack.setOnClickListener(this)

        if (!OBConfig.navigationBarBackButtonShow) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            btBack.visibility = View.INVISIBLE
        }
    }

    private fun createClientLogoImg(): ImageView {
        val image = this.findViewById<ImageView>(R.id.iv_logo_toolbar).apply {
            adjustViewBounds = true
        }

        val attrs = intArrayOf(R.attr.clientLogo)
        // The attribute is read from the AppTheme_Onboarding style, not from the activity's
        // current theme. If the style does not set it, getResourceId falls back to 0.
        val ta = context!!.theme.obtainStyledAttributes(R.style.AppTheme_Onboarding, attrs)
        image.apply {
            setImageResource(ta.getResourceId(0, 0))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        // The TypedArray is recycled once the resource id has been read.
        ta.recycle()

        return image

    }

    private fun createBackButtonImg(): ImageView {

        val btBack = this.findViewById<ImageView>(R.id.iv_back_button).apply {
            adjustViewBounds = true
        }

        val attrs = intArrayOf(R.attr.backButton)
        val ta = context!!.theme.obtainStyledAttributes(R.style.AppTheme_Onboarding, attrs)
        btBack.apply {
            setImageResource(ta.getResourceId(0, 0))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        ta.recycle()

        return btBack
    }

    override fun onClick(view: View) {
        // Only the back button's id is handled, so any other view's click is ignored.
        when (view.id) {
            R.id.iv_back_button -> presenter.back()
        }
    }

}
