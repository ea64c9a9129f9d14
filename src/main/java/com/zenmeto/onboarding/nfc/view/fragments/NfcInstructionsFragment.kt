/*
 * Displays a swipeable set of NFC reading instructions, each page pairing an animation URI with a
 * text, in either an ID or a passport variant. The mode is written into the arguments by
 * newInstance and read back in onCreate. onCreateView then builds the pager adapter from getItems
 * and adds one dot per page to llPoints, keeping the selected page's dot highlighted. The adapter
 * reports finished videos through onVideofinish, which moves the pager to the next page and wraps
 * to the first after the last. Every helper dereferences activity with !!, so it only works while
 * the fragment is attached.
 */
package com.zenmeto.onboarding.nfc.view.fragments

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.zenmeto.R
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ResourcesUtils
import com.zenmeto.onboarding.nfc.entity.NFCInstructionsMode
import com.zenmeto.onboarding.nfc.entity.NfcInstructionsObject
import com.zenmeto.onboarding.nfc.view.adapter.NfcInstructionsViewPagerAdapter
import com.zenmeto.onboarding.resources.styles.ObStyles
import com.zenmeto.textos.OBStrings

/**
 * Shows NFC instructions fragment
 */
class NfcInstructionsFragment : Fragment(),
    NfcInstructionsViewPagerAdapter.onVideoFinish {
    private var vpInstructions: ViewPager? = null
    private var llPoints: LinearLayout? = null
    private var mode: NFCInstructionsMode? = null
    /**
     * One less than the page onVideofinish last moved the pager to; -1 means the next page
     * expected to finish is page 0.
     */
    private var videoPosition = -1

    companion object {

        init {
            // Runs once when the companion is first loaded, before any instance exists, so
            // AppCompat views can use vector drawables from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * New instance of instructions fragment
         *
         * @return NfcInstructionsFragment
         */
        fun newInstance(mode: NFCInstructionsMode): NfcInstructionsFragment {
            val nfcInstructionsFragment = NfcInstructionsFragment()
            val arguments = Bundle()
            // The key "mode" must match the key onCreate reads back.
            arguments.putSerializable("mode", mode)
            nfcInstructionsFragment.arguments = arguments
            return nfcInstructionsFragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Default used when the fragment has no arguments; onCreate runs after onAttach and
        // replaces it when arguments are present.
        mode = NFCInstructionsMode.ID
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        arguments?.let {
            // A present arguments bundle must hold a mode under "mode", because a missing entry
            // gives null and the non-null cast does not accept it.
            mode = it.getSerializable("mode") as NFCInstructionsMode
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // apply makes the inflated root the receiver, so the findViewById calls in setupView and
        // setupTexts search this layout.
        return inflater.inflate(R.layout.fragment_nfc_instructions, container, false)?.apply {
            setupView()
            setupTexts()
        }
    }

    private fun View.setupTexts() = findViewById<AppCompatTextView>(R.id.tv_instructions).setText(OBStrings.view.nfcInfo.title.text)

    private fun View.setupView() {
        vpInstructions = findViewById(R.id.vp_instructions)
        llPoints = findViewById(R.id.ll_points)

        // Reads the mode set during onAttach and onCreate, which both run before onCreateView.
        val items = getItems(mode)
        vpInstructions?.adapter = NfcInstructionsViewPagerAdapter(activity!!, items, this@NfcInstructionsFragment)
        val pointView = getPointViews(items.size)

        for (view in pointView)
            view.setBackground(getPointDisable())
        // Assumes at least one page; both modes supply pages (five for ID, six for passport), but
        // a null mode would leave the list empty.
        pointView.get(0).setBackground(getPointEnable())

        vpInstructions?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    for (view in pointView)
                        view.setBackground(getPointDisable())

                    // Dots and pages share indexes because getPointViews is called with
                    // items.size.
                    pointView.get(position).setBackground(getPointEnable())
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }


    /********************
     * View Pager Items
     **********************/

    private fun getItems(mode: NFCInstructionsMode?): ArrayList<NfcInstructionsObject> {
        val list = ArrayList<NfcInstructionsObject>()
        // A null mode leaves the list empty.
        mode?.let {
            when (it) {
                NFCInstructionsMode.ID -> {
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.id.animation1), OBStrings.view.nfcInfo.id.text1.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.id.animation2), OBStrings.view.nfcInfo.id.text2.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.id.animation3), OBStrings.view.nfcInfo.id.text3.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.id.animation4), OBStrings.view.nfcInfo.id.text4.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.id.animation5), OBStrings.view.nfcInfo.id.text5.text))
                }
                NFCInstructionsMode.PASSPORT -> {
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.passport.animation1), OBStrings.view.nfcInfo.passport.text1.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.passport.animation2), OBStrings.view.nfcInfo.passport.text2.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.passport.animation3), OBStrings.view.nfcInfo.passport.text3.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.passport.animation4), OBStrings.view.nfcInfo.passport.text4.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.passport.animation5), OBStrings.view.nfcInfo.passport.text5.text))
                    list.add(NfcInstructionsObject(ResourcesUtils.getUri(activity!!, ObStyles.animation.nfc.passport.animation6), OBStrings.view.nfcInfo.passport.text6.text))
                }
                else -> {
                }
            }
        }
        return list
    }

    private fun getPointViews(size: Int): ArrayList<View> {
        // Clears dots from an earlier call so a recreated view does not stack a second row.
        llPoints!!.removeAllViews()
        val views = ArrayList<View>()
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        var i = 1
        for (j in 0 until size) {
            val pointView: View
            pointView = inflater.inflate(R.layout.view_point, null)
            // Gives the dots ids 1, 2, 3… in page order.
            pointView.id = i++
            val v = FrameLayout(activity!!)
            // Each dot sits in a 21dp square FrameLayout with a 10dp right margin; the list keeps
            // the inner dot, not the wrapper, so later background changes land on the dot itself.
            val params = FrameLayout.LayoutParams(ImageUtils.convertDpToPixel(21f, activity!!).toInt(), ImageUtils.convertDpToPixel(21f, activity!!).toInt())
            params.rightMargin = ImageUtils.convertDpToPixel(10f, activity!!).toInt()
            v.layoutParams = params

            v.addView(pointView)
            views.add(pointView)
            llPoints!!.addView(v)
        }

        return views
    }

    private fun getPointEnable(): Drawable? {
        // Tints the enabled circle with the theme's colorPrimary before returning it.
        val drawable = ContextCompat.getDrawable(activity!!, R.drawable.viewpager_circle_enable) as GradientDrawable?
        return if (drawable != null) {
            drawable.setColor(ResourcesUtils.getColorAttribute(activity!!, R.attr.colorPrimary))
            drawable
        } else {
            ContextCompat.getDrawable(activity!!, R.drawable.viewpager_circle_enable)
        }
    }

    private fun getPointDisable(): Drawable? {
        return ContextCompat.getDrawable(activity!!, R.drawable.viewpager_circle)
    }

    /********************
     * Listeners
     **********************/

    override fun onVideofinish(position: Int) {
        vpInstructions?.let {
            // Advance only when the finished video is on the page last advanced to; videoPosition
            // holds one less than that page and starts at -1, so the first video (page 0) is the
            // first to move the pager on.
            if (position == videoPosition + 1) {
                // Example with five pages: from currentItem 1 the pager goes to 2 and
                // videoPosition becomes 1, so only a finish reported for page 2 advances again;
                // from currentItem 4, 5 % 5 wraps to 0 and videoPosition returns to -1.
                var position = vpInstructions!!.currentItem + 1
                position %= vpInstructions!!.adapter!!.count
                videoPosition = position - 1
                vpInstructions!!.currentItem = position
            }
        }
    }

    /**
     * Left empty; all view setup happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    /**
     * Overridden without calling super, so the base visibility hint handling does not run.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {}
}
