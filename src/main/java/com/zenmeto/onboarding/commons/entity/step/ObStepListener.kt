package com.zenmeto.onboarding.commons.entity.step

interface ObStepListener {
    /**
     * Communicates the results to the previous view for processing
     *
     * @param result object with the needed result
     * @param succeeded boolean that is true whether the result is a success
     * @param step the type of step of this result
     * @param evidence the evidence returned by the step, if any
     */
    interface View {
        /**
         * T lets each step pass its own evidence type; any argument may be null.
         */
        fun <T> onStepFinishStep(result: ObStepResult?, succeeded: Boolean?, step: ObStep.ObStepType?, evidence: T?)
        fun onStepError(error: ObStepResultError?)
    }
}
