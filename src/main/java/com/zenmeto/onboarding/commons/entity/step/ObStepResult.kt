package com.zenmeto.onboarding.commons.entity.step

/**
 * Open class that defines the result after executing the onboarding
 *
 * @property resultCode the code status of onboarding
 */
open class ObStepResult (var resultCode: Int? = null)
