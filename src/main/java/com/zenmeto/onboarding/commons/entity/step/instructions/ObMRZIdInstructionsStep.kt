/*
 * Instruction step shown before reading an ID's machine-readable zone. The resource id and type
 * stay mutable until execute, which builds the data object from their current values and hands off
 * to the base step.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObMRZIdInstructionsStep(resourceId: Int, resourceType: InstructionsStep.InstructionsResourceType) : InstructionsStep() {


    var resourceId = resourceId
    var resourceType = resourceType


    init {
        obStepType = ObStep.ObStepType.ID_MRZ_INSTRUCTIONS
    }

    /**
     * The default resource is the ID MRZ capture media, typed as VIDEO, unlike the ANIMATION
     * defaults of the other ID steps.
     */
    constructor(): this(ObStyles.animation.info.mrzCaptureID, InstructionsStep.InstructionsResourceType.VIDEO)


    override fun execute(baseActivity: ObBaseActivity?) {
        // The data object is rebuilt on each execute from the current values, before super
        // launches the screen.
        instructionsStepDataObject = InstructionStepDataObject(this.obStepType.value, resourceId, resourceType.value)

        super.execute(baseActivity)
    }

    companion object {
        val TAG = "ObMRZIdInstructionsStep"
    }


}
