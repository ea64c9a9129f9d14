/*
 * Shows a bottom info bar with an icon, a guide text and progress indicators, switched between
 * visual modes. newInstance puts a mode and an item into the arguments. onAttach fills in
 * defaults, but only when the host implements the camera listener. onCreate then overrides those
 * defaults from the arguments, and onCreateView binds the views and applies the mode. setMode
 * clears every widget and then hands off to one show method per mode, which sets the icon, its
 * background and the text. The public update methods dereference views with !!, so they must only
 * be called after onCreateView has run.
 */
package com.zenmeto.onboarding.commons.view.fragments

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.zenmeto.R
import com.zenmeto.onboarding.commons.entity.BottomBarItem
import com.zenmeto.onboarding.commons.entity.BottomBarMode
import com.zenmeto.onboarding.commons.view.ObProgressIndeterminate
import com.zenmeto.onboarding.commons.view.ObProgressPercent
import com.zenmeto.onboarding.resources.styles.ObStyles
import com.zenmeto.textos.OBStrings

class BottomBarFragment : Fragment(), View.OnClickListener {

    interface OnCameraButtonClickListener {
        fun onCameraButtonClick()
    }

    /**
     * Set only in onAttach, and only when the context implements the interface; otherwise it stays
     * null and camera taps do nothing.
     */
    private var listener: OnCameraButtonClickListener? = null

    /**
     * Assigning this directly changes no views; only setMode both stores the mode and redraws.
     */
    var bottomBarmode: BottomBarMode? = null

    private var iconId: Int = 0
    private var description: String? = null

    private var progressIndeterminate: ObProgressIndeterminate? = null
    private var progressPercent: ObProgressPercent? = null
    private var tvPercent: TextView? = null
    private var tvGuide: TextView? = null
    private var ivIconInfo: ImageView? = null

    private var percent: Int = 0
    /**
     * Is 100 after setDefault and stays 0 if setDefault never ran, so updatePercent would then set
     * a progress maximum of 0.
     */
    private var maxPercent: Int = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, setDefault is skipped and the mode stays
        // null unless the arguments supply one.
        val listener = context as? OnCameraButtonClickListener
        if (listener != null) {
            this.listener = listener
            setDefault()
        }
    }

    private fun setDefault() {
        this.bottomBarmode = BottomBarMode.PROGRESS
        this.percent = 0
        this.maxPercent = 100
        // Only one attribute is requested, so index 0 reads it; 0 is the fallback resource id when
        // the theme does not define it.
        val array = requireContext().theme.obtainStyledAttributes(R.style.AppTheme_Onboarding,
                intArrayOf(ObStyles.logo.iconFrontIDImage))
        this.iconId = array.getResourceId(0, 0)
        array.recycle()
        // Default guide text: first subtitle of the second document check error entry
        this.description = OBStrings.view.error.description.documentCheckError.text.toTypedArray()[1].subtitle[0]
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        // Null entries leave the defaults in place; for example newInstance(null, item) keeps
        // PROGRESS from setDefault but takes the item's icon and description.
        arguments?.let {
            (it.getSerializable(kTextMode) as BottomBarMode?)?.let { mode -> this.bottomBarmode = mode }
            (it.getSerializable(kTextItem) as BottomBarItem?)?.let { item ->
                this.iconId = item.iconId
                this.description = item.description
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setupView must run before setMode, because setMode and the show methods use the bound
        // views through !!.
        return inflater.inflate(R.layout.fragment_bottom_info_bar, container, false)?.also {
            setupVariables()
            setupView(it)
            setMode(bottomBarmode)
        }
    }

    private fun setupView(view: View) {
        tvGuide = view.findViewById(R.id.guide_text)
        ivIconInfo = view.findViewById(R.id.icon_info)
        tvPercent = view.findViewById(R.id.percent)
        progressIndeterminate = view.findViewById(R.id.progresss_info)
        progressPercent = view.findViewById(R.id.progresss_percent_bar)

    }

    private fun setupVariables() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            // This is reached only while showCameraButton has registered this fragment on the
            // icon, since reset removes the listener for every mode.
            R.id.icon_info -> listener?.onCameraButtonClick()
        }
    }

    fun getMode(): BottomBarMode? {
        return bottomBarmode
    }

    /**
     * A null mode changes nothing. reset runs first so the previous mode's visibility, image and
     * click listener do not carry over. The stored description is shown first, but every listed
     * mode's method then calls setDescription and replaces both the text and the stored value;
     * only an unlisted mode keeps it.
     */
    fun setMode(mode: BottomBarMode?) {
        mode?.apply {
            reset()
            tvGuide!!.text = this@BottomBarFragment.description
            this@BottomBarFragment.bottomBarmode = mode
            when (mode) {
                BottomBarMode.PHOTO -> showCameraButton()
                BottomBarMode.PROGRESS -> showIndeterminate()
                BottomBarMode.PERCENT -> showPercent()
                BottomBarMode.PROCESSING_FRONT -> showIntermediateCheckFront()
                BottomBarMode.PROCESSING_BACK -> showIntermediateCheckBack()
                BottomBarMode.CHECK -> showFinishCheck()
                BottomBarMode.REC -> rec()
                BottomBarMode.SELFIE -> showSelfie()
                BottomBarMode.DOCUMENT_BACK -> showDocumentBack()
                else -> {
                }
            }
        }
    }

    fun updatePercent(percent: Int) {
        // Calls are ignored in any mode but PERCENT. The value is not clamped, so 42 shows "42%"
        // and a 42 of 100 bar, while 150 shows "150%".
        if (bottomBarmode === BottomBarMode.PERCENT) {
            this.percent = percent
            progressPercent!!.setMax(maxPercent)
            progressPercent!!.setProgress(this.percent)
            val text = String.format("%s%%", this.percent.toString())
            tvPercent!!.text = text
        }
    }

    /**
     * A null item is ignored. The icon is reapplied only when its id changes. The description uses
     * reference inequality, so an equal but separate string object is written again.
     */
    fun updateItem(item: BottomBarItem?) {
        item ?: return
        if (item.iconId != this.iconId) {
            this.iconId = item.iconId
            ivIconInfo!!.setImageResource(iconId)
            ivIconInfo!!.setBackgroundResource(R.drawable.white_circle)
        }
        if (item.description !== this.description) {
            this.description = item.description
            tvGuide!!.text = item.description
        }
    }

    fun setDescription(text: String?) {
        // Storing the text lets a later setMode show it again before the mode's own text replaces
        // it.
        this.description = text
        tvGuide!!.text = text
    }

    /**
     * Resolves the string through the fragment's resources, so the fragment must be attached.
     */
    fun setDescription(stringId: Int) {
        setDescription(getString(stringId))
    }

    private fun reset() {
        // INVISIBLE keeps each widget's layout space, and the stored iconId and white circle are
        // restored as the base look. Padding is not reset, so it keeps whatever the last mode set.
        ivIconInfo!!.visibility = View.INVISIBLE
        ivIconInfo!!.setImageResource(iconId)
        ivIconInfo!!.setBackgroundResource(R.drawable.white_circle)
        ivIconInfo!!.setOnClickListener(null)

        tvPercent!!.visibility = View.INVISIBLE
        progressIndeterminate!!.visibility = View.INVISIBLE
        progressPercent!!.visibility = View.INVISIBLE
    }

    private fun rec() {
        // GONE here, unlike INVISIBLE in reset, collapses these views in the layout.
        tvPercent!!.visibility = View.GONE
        progressIndeterminate!!.visibility = View.GONE

        ivIconInfo!!.visibility = View.VISIBLE
        // The transparent image lets the animated background show through; the cast below requires
        // flash_background to inflate as an AnimationDrawable.
        ivIconInfo!!.setImageResource(R.color.transparent)
        ivIconInfo!!.setBackgroundResource(R.drawable.flash_background)
        (ivIconInfo!!.background as AnimationDrawable).start()

        setDescription(OBStrings.view.selfieVideo.infoLabel.title.text)
    }

    private fun showPercent() {
        tvPercent!!.visibility = View.VISIBLE
        progressPercent!!.visibility = View.VISIBLE
        // This recolours the hidden indeterminate bar; the visible percent bar keeps whatever
        // values updatePercent last gave it.
        progressIndeterminate!!.setColor(R.color.colorPrimary, false)

        ivIconInfo!!.visibility = View.VISIBLE
        ivIconInfo!!.setImageResource(R.drawable.ic_uploader_document)
        ivIconInfo!!.setBackgroundResource(R.drawable.white_circle)
        // Padding is in pixels; showCameraButton sets it back to 0, while other modes keep 40 once
        // this has run.
        ivIconInfo!!.setPadding(40, 40, 40, 40)

        setDescription(OBStrings.view.card.infoLabel.upload.text)
    }

    private fun showIndeterminate() {
        progressIndeterminate!!.visibility = View.VISIBLE
        progressIndeterminate!!.setColor(R.color.colorPrimary, false)

        // An undefined attribute gives resource id 0, and setImageResource then leaves the icon
        // without an image.
        val array = requireContext().theme.obtainStyledAttributes(R.style.AppTheme_Onboarding,
                intArrayOf(R.attr.iconDocumentFront))
        ivIconInfo!!.setImageResource(array.getResourceId(0, 0))
        array.recycle()

        ivIconInfo!!.setBackgroundResource(R.drawable.white_circle)
        ivIconInfo!!.visibility = View.VISIBLE
        setDescription(OBStrings.view.card.infoLabel.upload.text)
    }

    private fun showDocumentBack() {
        progressIndeterminate!!.visibility = View.VISIBLE
        progressIndeterminate!!.setColor(R.color.colorPrimary, false)
        // If the lookup or a view update throws, the error is only logged, and the icon may stay
        // INVISIBLE from reset with the previous text still showing.
        try {

            val array = requireContext().theme.obtainStyledAttributes(R.style.AppTheme_Onboarding,
                    intArrayOf(R.attr.iconDocumentBack))
            ivIconInfo!!.setImageResource(array.getResourceId(0, 0))
            array.recycle()

            ivIconInfo!!.setBackgroundResource(R.drawable.white_circle)
            ivIconInfo!!.visibility = View.VISIBLE
            setDescription(OBStrings.view.card.infoLabel.reverse.text)
        } catch (ex: Exception) {
            Log.e("error", ex.toString())
        }

    }

    private fun showSelfie() {
        progressIndeterminate!!.visibility = View.VISIBLE
        progressIndeterminate!!.setColor(R.color.colorPrimary, false)

        // Same guard as showDocumentBack: a failure is logged and the icon may remain hidden.
        try {

            val array = requireContext().theme.obtainStyledAttributes(R.style.AppTheme_Onboarding,
                    intArrayOf(R.attr.iconSelfieImage))
            ivIconInfo!!.setImageResource(array.getResourceId(0, 0))
            array.recycle()

            ivIconInfo!!.setBackgroundResource(R.drawable.white_circle)
            ivIconInfo!!.visibility = View.VISIBLE
            setDescription(OBStrings.view.selfie.infoLabel.title.text)
        } catch (ex: Exception) {
            Log.e("error", ex.toString())
        }
    }

    private fun showIntermediateCheckFront() {
        // A tick on a yellow circle marks an intermediate step; showFinishCheck uses a green
        // circle for the final result.
        ivIconInfo!!.setImageResource(ObStyles.logo.tickImage)
        ivIconInfo!!.setBackgroundResource(R.drawable.yellow_circle)
        ivIconInfo!!.visibility = View.VISIBLE
        setDescription(OBStrings.view.card.infoLabel.frontFinished.text)
    }

    private fun showIntermediateCheckBack() {
        ivIconInfo!!.setImageResource(ObStyles.logo.tickImage)
        ivIconInfo!!.setBackgroundResource(R.drawable.yellow_circle)
        ivIconInfo!!.visibility = View.VISIBLE
        setDescription(OBStrings.view.card.infoLabel.reverseFinished.text)
    }

    private fun showFinishCheck() {
        ivIconInfo!!.setImageResource(ObStyles.logo.tickImage)
        ivIconInfo!!.setBackgroundResource(R.drawable.green_circle)
        ivIconInfo!!.visibility = View.VISIBLE
        setDescription(OBStrings.view.card.infoLabel.success.text)
    }

    /**
     * This is the only mode that makes the icon clickable, which routes taps through onClick to
     * the host listener.
     */
    private fun showCameraButton() {
        ivIconInfo!!.setImageResource(R.drawable.ic_camera)
        ivIconInfo!!.setBackgroundResource(R.drawable.primary_circle)
        ivIconInfo!!.visibility = View.VISIBLE
        ivIconInfo!!.setOnClickListener(this)
        ivIconInfo!!.setPadding(0, 0, 0, 0)
        setDescription(OBStrings.view.card.infoLabel.front.text)
    }

    /**
     * Decodes the full resource and scales it to exactly the given size with filtering, so the
     * aspect ratio is not kept.
     */
    private fun changeSizePhoto(image: Int, desWidth: Int, destHeight: Int): Bitmap {
        val photo = BitmapFactory.decodeResource(resources, image)
        return Bitmap.createScaledBitmap(photo, desWidth, destHeight, true)
    }

    companion object {

        /**
         * Runs once when the companion is first loaded, enabling vector drawables from resources
         * before any instance inflates its layout.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        private const val kTextMode = "mode"
        private const val kTextItem = "item"

        /**
         * Both values may be null and are stored as null; onCreate then skips them and the
         * defaults from setDefault remain.
         */
        fun newInstance(mode: BottomBarMode?, item: BottomBarItem?): BottomBarFragment {
            val fragment = BottomBarFragment()
            val args = Bundle()
            args.putSerializable(kTextMode, mode)
            args.putSerializable(kTextItem, item)
            fragment.arguments = args
            return fragment
        }
    }
}
