/*
 * Handles the start/end instructions screen's lifecycle and its single button. When the view is
 * created, it starts analytics for the initial-instructions screen and reports a START status for
 * the step type. On a click, it records the button event, finishes analytics for the
 * final-instructions screen and reports END. It then tells the workflow listener the step
 * succeeded and asks the router for the next step. The activity passed in supplies the step type
 * used for routing and is the screen closed at the end of the click handling.
 */
package com.zenmeto.onboarding.instructions.startendinstructions.Presenter

import android.content.Context

import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.instructions.startendinstructions.Interactor.StartEndInstructionsInteractor
import com.zenmeto.onboarding.instructions.startendinstructions.Protocol.StartEndInstructionsContract
import com.zenmeto.onboarding.instructions.startendinstructions.View.StartEndInstructionsActivity

class StartEndInstructionsPresenter(
    val context: Context,
    val startEndInstructionsActivity: StartEndInstructionsActivity,
    val stepType: ObStep.ObStepType?
) : StartEndInstructionsContract.Presenter {

    private var view: StartEndInstructionsContract.View? = null
    private var interactor: StartEndInstructionsContract.Interactor = StartEndInstructionsInteractor()
    /**
     * Taken from ObCore once, when the presenter is built; every status report in this class goes
     * through it.
     */
    private var obStatusChanged: ObStatusChanged = ObCore.obStatusChanged

    override fun bindView(view: StartEndInstructionsContract.View) {
        this.view = view
    }

    override fun unbindView() {
        this.view = null
    }

    override fun onViewCreated() {
        ObCore.obBAM?.start(ObScreen.INITIAL_INSTRUCTIONS)
        obStatusChanged.onStatusChanged(ObStatusInfo(stepType, ObStatusInfo.State.START))
    }

    override fun onClickedButton() {
        val router = ObRouter()
        // Only ClassCastException and NullPointerException are caught here, and they are only
        // logged; any other exception from the analytics or status calls leaves the method before
        // the activity is finished.
        try {
            ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.END_PROCESS_BUTTON.type())
            ObCore.obBAM?.finish(ObScreen.FINAL_INSTRUCTIONS)
            obStatusChanged.onStatusChanged(ObStatusInfo(stepType,ObStatusInfo.State.END))
            // Any exception from the listener or the router becomes a routed error instead, and
            // the step is reported as ERROR.
            try {
                ObCore.workflowListener?.onStepFinish(true, this.startEndInstructionsActivity.stepType, null)
                router.next(null, true,this.startEndInstructionsActivity.stepType, null)
            } catch (e: Exception) {
                // The error code is the enum constant's ordinal, so it depends on the declaration
                // order of ObWorkflowError.
                val resultError = ObStepResultError(ObWorkflowError.UNKNOWN_ERROR_ON_FINISH_SDK.ordinal)
                router.error(resultError)
                // The tag is the step name, or the text "null" when stepType is null, because
                // toString is called on a nullable value.
                ObCore.dobLog?.error(
                    stepType?.stepName.toString(),
                    "Hubo un error al finalizar el flujo del SDK"
                )
                obStatusChanged.onStatusChanged(ObStatusInfo(stepType, ObStatusInfo.State.ERROR))
            }
        } catch (classCast: ClassCastException) {
            ObCore.dobLog?.error(stepType?.stepName.toString(), classCast.toString())
        } catch (npe: NullPointerException) {
            ObCore.dobLog?.error(stepType?.stepName.toString(), npe.toString())
        }
        startEndInstructionsActivity.finish()
    }


}
