/*
 * Instruction step for the back of an ID. It fixes its step type and builds the data object once,
 * in init, and uses the inherited execute to launch the screen. The resource cannot change after
 * construction.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObIdBackInstructionsStep(
    resourceId: Int,
    resourceType: InstructionsStep.InstructionsResourceType
) : InstructionsStep() {
    init {
        obStepType = ObStep.ObStepType.ID_BACK_INSTRUCTIONS

        // obStepType is assigned first because its value goes into the data object.
        instructionsStepDataObject = InstructionStepDataObject(this.obStepType.value, resourceId, resourceType.value)
    }

    /**
     * The default shows the reverse-side manual capture animation.
     */
    constructor(): this(ObStyles.animation.info.manualCaptureIDReverse, InstructionsStep.InstructionsResourceType.ANIMATION)

    companion object {
        val TAG = "ObIdBackInstructionsStep"
    }
}
