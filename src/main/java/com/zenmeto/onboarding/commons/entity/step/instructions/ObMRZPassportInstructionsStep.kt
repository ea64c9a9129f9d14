/*
 * Instruction step shown before reading a passport's machine-readable zone. The resource id and
 * type stay mutable until execute, which builds the data object from their current values and then
 * delegates to InstructionsStep.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObMRZPassportInstructionsStep(resourceId: Int, resourceType: InstructionsStep.InstructionsResourceType) : InstructionsStep() {


    var resourceId = resourceId
    var resourceType = resourceType


    init {
        obStepType = ObStep.ObStepType.PASSPORT_MRZ_INSTRUCTIONS
    }

    /**
     * The default resource is the passport MRZ capture media, typed as VIDEO.
     */
    constructor(): this(ObStyles.animation.info.mrzCapturePassport, InstructionsStep.InstructionsResourceType.VIDEO)

    override fun execute(baseActivity: ObBaseActivity?) {
        // The data object must be assigned before super.execute, because the base step reads it
        // when building the intent.
        instructionsStepDataObject = InstructionStepDataObject(this.obStepType.value, resourceId, resourceType.value)
        super.execute(baseActivity)
    }

    companion object {
        val TAG = "ObMRZPassportInstructionsStep"
    }


}
