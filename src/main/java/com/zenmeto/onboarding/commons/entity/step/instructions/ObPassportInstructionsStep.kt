/*
 * Instruction step for passport scanning. It fixes its step type and builds the data object once,
 * in init, and relies on the inherited execute to launch the screen, so the resource cannot change
 * after construction.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObPassportInstructionsStep(resourceId: Int, resourceType: InstructionsStep.InstructionsResourceType) : InstructionsStep() {
    init {
        obStepType = ObStep.ObStepType.PASSPORT_INSTRUCTIONS

        // The step type is set on the line above because its value is copied into the data object
        // here.
        instructionsStepDataObject = InstructionStepDataObject(this.obStepType.value, resourceId, resourceType.value)
    }

    /**
     * The default shows the passport scanning animation.
     */
    constructor(): this(ObStyles.animation.info.instructionsscanpassport, InstructionsStep.InstructionsResourceType.ANIMATION)

    companion object {
        val TAG = "ObPassportInstructionsStep"
    }
}
