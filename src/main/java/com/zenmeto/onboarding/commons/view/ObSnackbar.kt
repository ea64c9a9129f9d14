package com.zenmeto.onboarding.commons.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.zenmeto.R

/**
 *Class that represents the snackbar UI component
 * @property context context that represents the snackbar custom view
 * @property attrs set of parameters to personalize the layout drawn on canvas, in this case the calling of methods to manage the snackbar
 * @see CoordinatorLayout
 */
class ObSnackbar : CoordinatorLayout {


    private var snackbar: Snackbar? = null
    private var snackbarLayout: Snackbar.SnackbarLayout? = null
    private var iconSnackbar: ImageView? = null
    private var textSnackbar: TextView? = null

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
     * Method that creates the snackbar and replaces its content with the custom snackbar view
     */
    private fun init() {
        // Anchored to this layout with empty text and an indefinite duration. Once shown, it stays
        // until hide() is called or the duration is changed.
        this.snackbar = Snackbar.make(this, "", Snackbar.LENGTH_INDEFINITE)
        this.snackbarLayout = snackbar!!.view as Snackbar.SnackbarLayout
        // The default background is red until setLayoutColor is called.
        val color = resources.getColor(R.color.red_fail)
        setLayoutColor(color)
        val layout = this@ObSnackbar.snackbarLayout!!
        // The built-in text view is looked up before the children are removed so its typeface can
        // be reused, in bold, for the custom text.
        val textView: TextView = layout.findViewById<TextView>(R.id.snackbar_text)
        textView.visibility = View.INVISIBLE
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so layout parameters on the root of view_snackbar are not
        // applied.
        val snackbarView = layoutInflater.inflate(R.layout.view_snackbar, null)
        iconSnackbar = snackbarView.findViewById(R.id.icon_snackbar)
        textSnackbar = snackbarView.findViewById(R.id.text_snackbar)
        textSnackbar?.setTypeface(textView.typeface, Typeface.BOLD)
        // Removing the built-in message and action leaves the custom view as the only child.
        layout.removeAllViews()
        layout.addView(snackbarView, 0)
        layout.invalidate()
    }

    /**
     * Method that sets the snackbar message for the integer object resource
     *@param resIdString string resource integer
     */
    fun setMessage(resIdString: Int) {
        // An unknown string id throws Resources.NotFoundException.
        setMessage(context.getString(resIdString))
    }

    /**
     * Method that sets the snackbar message for the input string
     *@param text string to be set
     */
    fun setMessage(text: String?) {
        // Does nothing if view_snackbar has no text_snackbar view.
        textSnackbar?.text = text
    }

    /**
     * Method that sets the snackbar icon for the input drawable.
     * @param resId drawable resource to be set in the snackbar
     */
    fun setIcon(resId: Int) {
        // Throws if view_snackbar has no icon_snackbar view.
        this@ObSnackbar.iconSnackbar!!.setImageResource(resId)
    }

    /**
     * Method that sets the snackbar color
     * @param resColor color resource to be set as the snackbar background
     */
    fun setLayoutColor(resColor: Int) {
        // The argument goes straight to setBackgroundColor, so it must be a resolved colour value,
        // not a resource id.
        val snackbarLayout = this@ObSnackbar.snackbarLayout!!
        snackbarLayout.setBackgroundColor(resColor)
    }

    /**
     * Method that shows the snackbar if exists
     */
    fun show() {
        if (snackbar != null) {
            snackbar!!.show()
        }
    }

    /**
     * Method that hides the snackbar if exists
     */
    fun hide() {
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
    }

    /**
     * Method that set the snackbar duration to permanence mode
     */
    fun setIndefinite() {
        if (snackbar != null) {
            snackbar!!.setDuration(Snackbar.LENGTH_INDEFINITE)
        }
    }

    /**
     * Method that shows the snackbar for long time
     */
    fun setTimeShow() {
        if (snackbar != null) {
            snackbar!!.setDuration(Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Method that makes the snackbar automatically disappear after a while
     */
    fun enableAutoHide() {
        if (snackbar != null) {
            snackbar!!.setDuration(0)
        }
    }

    /**
     * Method that modifies the text height of the snackbar
     * @param type unit type of the text
     * @param size size of the size to scale
     */
    fun setTextHeight(type: Int, size: Float) {
        if (textSnackbar != null) {
            // type is a TypedValue unit such as COMPLEX_UNIT_SP, and size is measured in that
            // unit.
            textSnackbar!!.setTextSize(type, size)
        }
    }

}
