/*
 * An instruction step preset to the END_INSTRUCTIONS type, executed by its parent class.
 */
package com.zenmeto.onboarding.commons.entity.step.process

import com.zenmeto.onboarding.commons.entity.step.ObStep

open class ObEndInstructionsStep : InitialEndInstructionsStep(ObStep.ObStepType.END_INSTRUCTIONS)
