/*
 * Declares the screen's three roles: View is an empty marker, Presenter accepts nullable step
 * types from the screen, and Interactor only takes non-null types, so the Presenter must filter
 * out null before calling it.
 */
package com.zenmeto.onboarding.instructions.info.Protocol

import android.content.Context

import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.instructions.info.View.InstructionsEvidenceActivity

interface InstructionsEvidenceContract {

    interface View

    interface Presenter {
        fun bindView(view: View, context: Context, instructionsEvidenceActivity: InstructionsEvidenceActivity)
        fun unbindView()
        fun starViewBam(obStepType: ObStep.ObStepType?)
        fun onClickedButton(obStepType: ObStep.ObStepType?)
    }

    interface Interactor {
        fun eventStartView(obStepType: ObStep.ObStepType)
        fun eventBtnFinish(obStepType: ObStep.ObStepType)
    }

}
