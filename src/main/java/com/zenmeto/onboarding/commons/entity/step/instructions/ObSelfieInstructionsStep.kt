/*
 * Configures an instructions step for selfie capture, with a video resource by default; running it
 * fills the inherited data object and then hands control to the parent step.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObSelfieInstructionsStep constructor(
    var resourceId: Int = ObStyles.animation.info.selfie,
    var resourceType: InstructionsStep.InstructionsResourceType = InstructionsStep.InstructionsResourceType.VIDEO
) : InstructionsStep() {

    companion object {
        val TAG: String = ObSelfieInstructionsStep::class.java.simpleName
    }

    init {
        obStepType = ObStep.ObStepType.SELFIE_INSTRUCTIONS
    }

    override fun execute(baseActivity: ObBaseActivity?) {
        // The data object is rebuilt on each run from the current field values, so changes to
        // resourceId or resourceType made before execute are picked up.
        instructionsStepDataObject = (
            InstructionStepDataObject(
                this.obStepType.value,
                resourceId,
                resourceType.value
            )
        )
        super.execute(baseActivity)
    }
}
