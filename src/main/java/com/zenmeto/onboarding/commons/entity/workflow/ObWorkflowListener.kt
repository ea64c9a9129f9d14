package com.zenmeto.onboarding.commons.entity.workflow

import com.zenmeto.onboarding.commons.entity.step.ObStep

/**
 * Interface to listen events of WorkFlow (error or finish).
 */
interface ObWorkflowListener {

    /**
     * Function called when the workflow finishes.
     *
     */
    fun onWorkFlowFinish()

    /**
     * Function called when an step finish with or without succeeded.
     *
     * @param succeeded true if step finished with succeeded or false if finished without succeeded
     * @param step the step finished
     * @param evidence the global evidence collected
     */
    fun <T> onStepFinish(succeeded: Boolean?, step: ObStep.ObStepType?, evidence: T)

    /**
     * Function called when an error is detected.
     *
     * @param errorCode error code notified
     * @param description description of the error
     */
    fun onWorkFlowError(errorCode: ObWorkflowError, description: String)
}
