/*
 * Connects the instructions screen with its interactor. The activity binds itself first, then
 * passes its step type in when the screen starts and when the button is pressed. Each event
 * reaches the interactor only when the type is non-null. A button press is then always handed back
 * to the activity so it can finish the step.
 */
package com.zenmeto.onboarding.instructions.info.Presenter

import android.content.Context

import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.instructions.info.Interactor.InstructionsEvidenceInteractor
import com.zenmeto.onboarding.instructions.info.Protocol.InstructionsEvidenceContract
import com.zenmeto.onboarding.instructions.info.View.InstructionsEvidenceActivity

class InstructionsEvidencePresenter: InstructionsEvidenceContract.Presenter {

    private var view: InstructionsEvidenceContract.View? = null
    private var context: Context? = null
    /**
     * This is lateinit, so onClickedButton throws if bindView has not run first.
     */
    private lateinit var instructionsEvidenceActivity: InstructionsEvidenceActivity
    private var interactor = InstructionsEvidenceInteractor()

    override fun bindView(view: InstructionsEvidenceContract.View, context: Context, instructionsEvidenceActivity: InstructionsEvidenceActivity) {
        this.view = view
        this.context = context
        this.instructionsEvidenceActivity = instructionsEvidenceActivity
    }
    override fun unbindView() {
        // Only the view is cleared here; the context and activity references keep their values.
        view = null
    }

    override fun starViewBam(obStepType:ObStep.ObStepType?) {
        if (obStepType != null) {
            interactor.eventStartView(obStepType)
        }
    }

    override fun onClickedButton(obStepType: ObStep.ObStepType?) {
        if (obStepType != null) {
            interactor.eventBtnFinish(obStepType)
        }
        // This runs even for a null type, so the step still finishes without an interactor event.
        instructionsEvidenceActivity.onClickBtn()
    }
}
