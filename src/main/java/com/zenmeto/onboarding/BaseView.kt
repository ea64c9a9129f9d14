package com.zenmeto.onboarding

import android.view.View
import com.zenmeto.onboarding.commons.entity.ViewUtils

/**
 * BaseView
 *
 * Interface for view adapter handling
 *
 */
interface BaseView {
    /**
     * hideView
     *
     * Method for view hiding
     *
     * @param view view to be hidden
     */
    fun hideView(view: View?)

    /**
     * showView
     *
     * Method for view showing
     *
     * @param view view to be shown
     */
    fun showView(view: View?)

    /**
     * showViewAnimatedBottomUp
     *
     * Method for view showing animated from bottom to up
     *
     * @param view view to be shown
     */
    fun showViewAnimatedBottomUp(view: View?)

    /**
     * hideViewAnimatedUp
     *
     * Method for view hiding animated up
     *
     * @param view view to be hidden
     * @param listener finish listener when the animation has ended
     */
    fun hideViewAnimatedUp(view: View?, listener: ViewUtils.AnimationFinish?)

    /**
     * showViewAnimatedDown
     *
     * Method for showing a view animated from top to down
     *
     * @param view view to be shown
     * @param listener finish listener when the animation has ended
     */
    fun showViewAnimatedDown(view: View?, listener: ViewUtils.AnimationFinish?)

    /**
     * showCenterToast
     *
     * Method for a center customized toast
     *
     * @param text toast text
     * @param duration length of toast display
     */
    fun showCenterToast(text: String?, duration: Int)
}
