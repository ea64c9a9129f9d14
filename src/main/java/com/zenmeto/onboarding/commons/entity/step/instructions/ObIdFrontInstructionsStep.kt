/*
 * Instruction step for the front of an ID. It keeps the resource id and type as mutable properties
 * and builds the data object only in execute, so any change made to them before execute reaches
 * the instruction screen.
 */
package com.zenmeto.onboarding.commons.entity.step.instructions

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.resources.styles.ObStyles

class ObIdFrontInstructionsStep(resourceId: Int, resourceType: InstructionsStep.InstructionsResourceType) : InstructionsStep() {


    var resourceId = resourceId
    var resourceType = resourceType


    init {
        obStepType = ObStep.ObStepType.ID_FRONT_INSTRUCTIONS
    }

    /**
     * The default shows the front-side manual capture animation.
     */
    constructor(): this(ObStyles.animation.info.manualCaptureID, InstructionsStep.InstructionsResourceType.ANIMATION)

    override fun execute(baseActivity: ObBaseActivity?) {
        // The data object is rebuilt on each execute from the current property values, then the
        // base step launches the activity.
        instructionsStepDataObject = InstructionStepDataObject(this.obStepType.value, resourceId, resourceType.value)

        super.execute(baseActivity)
    }

    companion object {

        val TAG = "ObIdFrontInstructionsStep"
    }


}
