/*
 * An instruction step preset to the INITIAL_INSTRUCTIONS type, executed by its parent class.
 */
package com.zenmeto.onboarding.commons.entity.step.process

import com.zenmeto.onboarding.commons.entity.step.ObStep

open class ObInitialInstructionsStep : InitialEndInstructionsStep(ObStep.ObStepType.INITIAL_INSTRUCTIONS)
