/*
 * Reports the opening and closing of the document and face instruction screens to the analytics
 * object held in ObCore.obBAM. Five instruction step types each map to one ObScreen, and any other
 * step type does nothing. When obBAM is null, no call is made. eventStartView starts the screen,
 * and eventBtnFinish records the matching continue button click and then finishes that same
 * screen.
 */
package com.zenmeto.onboarding.instructions.info.Interactor

import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.instructions.info.Protocol.InstructionsEvidenceContract

class InstructionsEvidenceInteractor : InstructionsEvidenceContract.Interactor {

    /**
     * Maps the step type to its instruction screen, e.g. SELFIE_INSTRUCTIONS starts
     * FACIAL_INSTRUCTIONS.
     */
    override fun eventStartView(stepType: ObStepType) {
        when (stepType) {
            ObStepType.ID_FRONT_INSTRUCTIONS -> {
                ObCore.obBAM?.start(ObScreen.OBVERSE_INSTRUCTIONS)
            }
            ObStepType.ID_MRZ_INSTRUCTIONS -> {
                ObCore.obBAM?.start(ObScreen.MRZ_ID_INSTRUCTIONS)
            }
            ObStepType.PASSPORT_MRZ_INSTRUCTIONS -> {
                ObCore.obBAM?.start(ObScreen.MRZ_PASSPORT_INSTRUCTIONS)
            }
            ObStepType.SELFIE_INSTRUCTIONS -> {
                ObCore.obBAM?.start(ObScreen.FACIAL_INSTRUCTIONS)
            }
            ObStepType.VIDEOSELFIE_INSTRUCTIONS -> {
                ObCore.obBAM?.start(ObScreen.VIDEO_INSTRUCTIONS)
            }
            else -> {}
        }
    }

    /**
     * Each branch logs the click first and finishes the screen second, using the same screen as
     * eventStartView for that step type. For example, ID_MRZ_INSTRUCTIONS adds an
     * INSTRUCTION_MRZ_ID_CONTINUE_BUTTON click and then finishes MRZ_ID_INSTRUCTIONS.
     */
    override fun eventBtnFinish(stepType: ObStepType) {
        when (stepType) {
            ObStepType.ID_FRONT_INSTRUCTIONS -> {
                ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.INSTRUCTION_FRONT_CONTINUE_BUTTON.type())
                ObCore.obBAM?.finish(ObScreen.OBVERSE_INSTRUCTIONS)
            }
            ObStepType.ID_MRZ_INSTRUCTIONS -> {
                ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.INSTRUCTION_MRZ_ID_CONTINUE_BUTTON.type())
                ObCore.obBAM?.finish(ObScreen.MRZ_ID_INSTRUCTIONS)
            }
            ObStepType.PASSPORT_MRZ_INSTRUCTIONS -> {
                ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.INSTRUCTION_MRZ_PASSPORT_CONTINUE_BUTTON.type())
                ObCore.obBAM?.finish(ObScreen.MRZ_PASSPORT_INSTRUCTIONS)
            }
            ObStepType.SELFIE_INSTRUCTIONS -> {
                ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.INSTRUCTION_FACIAL_CONTINUE_BUTTON.type())
                ObCore.obBAM?.finish(ObScreen.FACIAL_INSTRUCTIONS)
            }
            ObStepType.VIDEOSELFIE_INSTRUCTIONS -> {
                ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.INSTRUCTION_VIDEO_CONTINUE_BUTTON.type())
                ObCore.obBAM?.finish(ObScreen.VIDEO_INSTRUCTIONS)
            }
            else -> {}
        }
    }
}
