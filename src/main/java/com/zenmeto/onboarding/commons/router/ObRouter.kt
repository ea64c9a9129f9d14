package com.zenmeto.onboarding.commons.router

import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.ObBase
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError

/**
 * Implementation of [ObBase.Router] that connect Presenter (Presenter) and OnBoarding Core (CORE).
 *
 */
class ObRouter
/**
 * Default initializer.
 *
 * @see ObBase.Router
 */
constructor() : ObBase.Router {

    /**
     * Navigate forward to next step
     *
     * @param result Result of current step
     */
    override fun <T> next(result: ObStepResult?, succeeded: Boolean?, step: ObStep.ObStepType?, evidence: T) {
        // Forwards every argument unchanged to ObCore, which decides what the next step is.
        ObCore.onStepFinishStep(result, succeeded, step, evidence)
    }

    override fun error(error: ObStepResultError) {
        // Errors go straight to ObCore with no handling here.
        ObCore.onStepError(error)
    }
}
