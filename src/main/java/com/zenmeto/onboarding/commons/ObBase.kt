/*
 * Declares the contracts between the interactor, presenter, view and router of an onboarding step.
 * The presenter takes step results, errors and back presses; the view shows or hides progress; the
 * router carries errors or results onward.
 */
package com.zenmeto.onboarding.commons

import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError

interface ObBase {
    interface Interactor
    interface Presenter {
        fun next(stepResult: ObStepResult)
        fun error(error: ObStepResultError)
        fun back()
    }

    interface View {
        fun hideBar()
        fun showProgress(title : String?)
        fun dismissProgress()
        fun showCancelProcessdialog()
    }

    interface Router {
        fun error(error: ObStepResultError)
        /**
         * Evidence is generic, so each caller passes its own captured data; result, success flag
         * and step type are nullable.
         */
        fun<T> next(stepResult: ObStepResult?, succeeded: Boolean?, step: ObStep.ObStepType?, evidence: T)
    }
}
