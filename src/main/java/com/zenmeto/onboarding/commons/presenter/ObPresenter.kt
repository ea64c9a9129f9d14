package com.zenmeto.onboarding.commons.presenter

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.ObBase
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.router.ObRouter

/**
 *Implementation of [ObBase.Presenter] that connects View (View) and Router (DATA).
 *@param view View of the module
 */
class ObPresenter(view: ObBase.View) : ObBase.Presenter {

    /**
     *View of the module
     */
    private val view: ObBaseActivity = view as ObBaseActivity

    /**
     *Router to forward events
     */
    private val router: ObBase.Router

    /**
     * Indicate the current step is finished succeeded. Goes to next step.
     *
     * @param result The result of a step. Could be success/failure
     */
    override fun next(result: ObStepResult) {
        // Only the result is forwarded; succeeded, step and evidence always reach the router as
        // null, so listeners receive no step type or evidence from this path.
        router.next(result, null, null, null)
    }

    /**
     * Indicate the current step is finished with an error.
     *
     * @param error the error of a step.
     */
    override fun error(error: ObStepResultError) {
        router.error(error)
    }

    /**
     * Indicate the current step is cancelled. Shows the dialog to cancel the process.
     */
    override fun back() {
        // Going back never reaches the router; the step stays open until the user answers the
        // cancel dialog.
        view.showCancelProcessdialog()
    }

    /**
     * Default initializer.
     *
     * @see ObBase.Presenter
     */
    init {
        // Each presenter owns its own router instance.
        this.router = ObRouter()
    }
}
