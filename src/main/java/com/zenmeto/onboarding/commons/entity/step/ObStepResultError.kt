package com.zenmeto.onboarding.commons.entity.step

/**
 * Class that defines an error if the onboarding fails
 *
 * @property code the error code
 * @property description the error description
 */
class ObStepResultError @JvmOverloads constructor(val code: Int, val description: String? = null)
