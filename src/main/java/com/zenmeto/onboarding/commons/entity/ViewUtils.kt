/*
 * Implements BaseView on top of a Context. It offers show and hide toggles, 500 ms slide-and-fade
 * animations driven by each view's ViewPropertyAnimator, and a centred custom toast that a
 * CountDownTimer keeps on screen. The animated show and hide methods report completion through the
 * nested AnimationFinish callback, while showViewAnimatedBottomUp takes no callback.
 * showCenterToast casts the context to Activity, so the object must be built with an Activity
 * before toasts are shown.
 */
package com.zenmeto.onboarding.commons.entity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.zenmeto.R
import com.zenmeto.onboarding.BaseView
import com.zenmeto.textos.OBStrings

class ViewUtils(private val context: Context) : BaseView {

    //******************************************************************************************
    //** Views
    //******************************************************************************************

    /**
     * Show view
     *
     * @param view View
     */
    override fun showView(view: View?) {
        // A null view is ignored because of the safe call.
        view?.visibility = View.VISIBLE
    }

    /**
     *  Hide view
     *
     * @param view View
     */
    override fun hideView(view: View?) {
        // GONE also removes the view from layout, unlike INVISIBLE.
        view?.visibility = View.GONE
    }

    /**
     * Show view animated down
     *
     * @param view View
     */
    override fun showViewAnimatedDown(
        view: View?,
        listener: AnimationFinish?
    ) {
        // This moves the view back to its resting position and full opacity but never changes
        // visibility, so a view that is GONE stays hidden. setListener replaces any listener an
        // earlier call left on this view's animator.
        view?.animate()?.setDuration(500)?.translationY(0f)?.alpha(1f)?.setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                listener?.onFinishAnimation()
            }
        })
    }

    /**
     *  Hide view animated up
     *
     * @param view View
     */
    override fun hideViewAnimatedUp(
        view: View?,
        listener: AnimationFinish?
    ) {
        // The view slides up by its own height; a 200px-tall view ends at translationY -200 while
        // fading out. Visibility becomes GONE only in onAnimationEnd, so the view stays visible
        // while it moves.
        view?.animate()?.setDuration(500)?.translationY(-view.height.toFloat())?.alpha(0f)?.setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.GONE
                listener?.onFinishAnimation()
            }
        })
    }

    /**
     * Show view animated from bottom up
     *
     * @param view View
     */
    override fun showViewAnimatedBottomUp(view: View?) {
        // Unlike showViewAnimatedDown, this sets VISIBLE only when the animation ends, so a GONE
        // view appears after the 500 ms have passed.
        view?.animate()?.setDuration(500)?.translationY(0f)?.alpha(1f)?.setListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
            }
        })
    }

    //******************************************************************************************
    //** Toast
    //******************************************************************************************

    /**
     * Creates a custom toast, which includes the customized view.
     *
     * @return A new toast, containing the customized view.
     */
    private fun buildCustomToast(activity: Activity, text: String?): Toast {
        // The view is inflated with no parent, so layout params on the root of the XML are not
        // applied.
        val layout: View = activity.layoutInflater.inflate(R.layout.view_center_toast, null)
        val textView = layout.findViewById<AppCompatTextView>(R.id.customToastText)
        textView.setTextColor(activity.resources.getColor(R.color.colorCenterText))
        // A null text falls back to the default label from OBStrings.
        textView.text = text ?: OBStrings.view.selfieVideo.infoLabel.turnDocumentSide.text
        textView.maxLines = 1

        val toast = Toast(activity.applicationContext)
        toast.setView(layout)
        toast.setGravity(Gravity.CENTER, 0, 0)

        return toast
    }

    //******************************************************************************************
    //** Toasts
    //******************************************************************************************

    /**
     * Show a toast on center of Screen with a desired message
     *
     * @param text String
     * @param duration Int - Milliseconds
     */
    override fun showCenterToast(text: String?, duration: Int) {
        // Throws ClassCastException if this was built with a non-Activity context.
        val toast = buildCustomToast(context as Activity, text)
        // A tick comes about every 1000 ms, and each tick calls show() again so the toast stays up
        // for the requested milliseconds instead of its own short duration.
        object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                toast.show()
            }

            override fun onFinish() {
                // Hides the toast when the countdown ends, even if its own display time has not
                // run out.
                toast.cancel()
            }
        }.start()
    }

    //******************************************************************************************
    //** Interface
    //******************************************************************************************

    interface AnimationFinish {
        /**
         * Called from onAnimationEnd of showViewAnimatedDown and hideViewAnimatedUp, after the
         * view has reached its final state.
         */
        fun onFinishAnimation()
    }
}
