/*
 * Shows a help panel whose title and tip list depend on an onboarding step type, and slides it in
 * and out on request. newInstance stores the step type in the arguments, onAttach binds the host
 * as an OnVisibleListener, onCreate reads the step type back, and onCreateView builds the title,
 * tip list and close button. show and dismiss animate the panel through ViewUtils and tell the
 * host only when each animation finishes. Both rely on onCreateView having run first, since it
 * sets the panel layout and the ViewUtils instance they dereference.
 */
package com.zenmeto.onboarding.commons.view.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenmeto.R
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.commons.entity.ViewUtils
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.commons.view.adapter.HelpAdapter
import com.zenmeto.textos.OBStrings

class HelpFragment : Fragment(), View.OnClickListener {


    /**
     * Callbacks the host receives after the panel finishes sliding in (onShow) or out (onDismiss).
     */
    interface OnVisibleListener {
        fun onShow()
        fun onDismiss()
    }

    private val TAG = HelpFragment::class.java.name
    private var helpLayout: FrameLayout? = null
    private val obCore = ObCore
    private var stepType: ObStepType? = null
    private var listener: OnVisibleListener? = null
    private var userId: String? = null
    private var viewUtils: ViewUtils? = null


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener; any other context fails attachment with a
        // ClassCastException, so the fragment can only live in such a host.
        if (context is OnVisibleListener) {
            listener = context
        } else {
            throw ClassCastException(context.toString() + " must implement HelpFragment.OnVisibleListener")
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        userId = obCore.userId
        // Read from the arguments rather than the field set in newInstance, because a fragment the
        // system recreates gets its arguments back but not its fields; stays null without
        // arguments.
        stepType = arguments?.getSerializable(ARG_STEP_TYPE) as ObStepType?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        if (view != null) {
            setupVariables()
            // setupTexts runs before setupView, so the step-based title set in setupView replaces
            // the ID title set here.
            setupTexts(view)
            setupView(view)
            return view
        }
        return null
    }

    private fun setupTexts(rootView: View) {
        val btnOk = rootView.findViewById<AppCompatButton>(R.id.close_help_region)
        btnOk.setText(OBStrings.view.help.button.text)
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_title_help)
        tvTitle.setText(OBStrings.view.help.id.title.text)
    }

    private fun setupVariables() {
        // Needs an attached activity; show and dismiss both use this instance.
        viewUtils = ViewUtils(activity!!)
    }

    private fun setupView(view: View) {
        helpLayout = view.findViewById<FrameLayout>(R.id.fl_view_help)
        val tvTitleHelp = view.findViewById<TextView>(R.id.tv_title_help)
        // Title depends on the step the help is shown for
        when (stepType) {
            ObStepType.SELFIE -> tvTitleHelp.setText(OBStrings.view.help.selfie.title.text)
            ObStepType.VIDEO_SELFIE -> tvTitleHelp.setText(OBStrings.view.help.selfieVideo.title.text)
            // ID_FRONT and ID_BACK share one title, as do PASSPORT and CERTIFICATE; a null or
            // unlisted step type leaves the title empty.
            ObStepType.ID_FRONT, ObStepType.ID_BACK -> tvTitleHelp.setText(OBStrings.view.help.id.title.text)
            ObStepType.PASSPORT, ObStepType.CERTIFICATE -> tvTitleHelp.setText(OBStrings.view.help.passport.title.text)
            else -> tvTitleHelp.setText("")
        }
        val listHelp = view.findViewById<RecyclerView>(R.id.help_tips)
        val layoutManager = LinearLayoutManager(activity)
        listHelp.layoutManager = layoutManager
        // The adapter gets the same step type so the tips match the title.
        val helpAdapter = HelpAdapter(activity!!, stepType)
        listHelp.adapter = helpAdapter
        val btnClose = view.findViewById<AppCompatButton>(R.id.close_help_region)
        btnClose.setText(OBStrings.view.help.button.text)
        btnClose.setOnClickListener(this)
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.close_help_region -> {
                // The close click is logged before the hide animation starts; obBAM must be
                // non-null here.
                obCore.obBAM!!.addEvent(ObEvents.BUTTON_CLICK,
                        ObBamButton.CLOSE_HELP_BUTTON.type())
                dismiss()
            }
        }
    }


     fun dismiss() {
        viewUtils!!.hideViewAnimatedUp(helpLayout, object : ViewUtils.AnimationFinish {
            override fun onFinishAnimation() {
                // The host is notified only in this callback, after the hide animation ends.
                if (null != this@HelpFragment.listener) {
                    this@HelpFragment.listener!!.onDismiss()
                }
            }
        })
    }


     fun show() {
        // The screen height in pixels sets how far above the screen the panel starts; for example,
        // a height of 1920 gives translationY -1920.
        val wm = activity!!.windowManager
        val display = wm!!.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display!!.getMetrics(displayMetrics)
        // Made visible before the animation so the slide-in can be seen.
        helpLayout!!.visibility = View.VISIBLE
        // Start above the screen so the layout slides down into view
        helpLayout!!.translationY = (-displayMetrics.heightPixels).toFloat()
        viewUtils!!.showViewAnimatedDown(helpLayout, object : ViewUtils.AnimationFinish {
            override fun onFinishAnimation() {
                if (null != this@HelpFragment.listener) {
                    this@HelpFragment.listener!!.onShow()
                }
            }
        })
    }

    companion object {

        init {
            // Allows vector drawables referenced from resources on older platforms
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        private const val ARG_STEP_TYPE = "step_type"

        fun newInstance(stepType: ObStepType?): HelpFragment {
            val f = HelpFragment()
            // The step type goes into both the field and the arguments; onCreate overwrites the
            // field from the arguments, so the bundle is what counts.
            f.stepType = stepType
            val args = Bundle()
            args.putSerializable(ARG_STEP_TYPE, stepType)
            f.arguments = args
            return f
        }
    }
}
