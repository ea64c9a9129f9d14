/*
 * Configures an instructions step for video selfie capture, with an animation resource by default;
 * running it fills the inherited data object and then passes control to the parent step's execute.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObVideoSelfieInstructionsStep constructor(
    var resourceId: Int = ObStyles.animation.info.videoSelfie,
    var resourceType : InstructionsStep.InstructionsResourceType = InstructionsStep.InstructionsResourceType.ANIMATION
) : InstructionsStep() {

    companion object {
        val TAG: String = ObVideoSelfieInstructionsStep::class.java.simpleName
    }

    init {
        obStepType = ObStep.ObStepType.VIDEOSELFIE_INSTRUCTIONS
    }

    override fun execute(baseActivity: ObBaseActivity?) {
        instructionsStepDataObject = (
            InstructionStepDataObject(
                this.obStepType.value,
                resourceId,
                resourceType.value
            )
        )
        // This runs last, so the parent step sees the data object just assigned rather than one
        // left over from an earlier call.
        super.execute(baseActivity)
    }
}
