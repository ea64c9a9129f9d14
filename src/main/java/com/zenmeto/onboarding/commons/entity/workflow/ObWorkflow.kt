/*
 * Runs an ordered list of onboarding steps one at a time against a single host activity, using
 * stepIndex as the cursor. init and both step-finish callbacks call next, which advances the
 * cursor and executes that step. Once past the end, next finishes the SDK component and notifies
 * the listener. A step error launches an ObErrorStep without moving the cursor, so retry re-runs
 * the same step.
 */
package com.zenmeto.onboarding.commons.entity.workflow

import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObBamComponent
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.commons.entity.step.ObStepListener
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep
import com.zenmeto.onboarding.instructions.StartUpHolder.RowItem

class ObWorkflow(private val baseActivity: ObBaseActivity, val steps: ArrayList<ObStep>, private val listener: ObWorkflowListener): ObStepListener.View, ObWorkflowListener {

    /**
     * Starts at -1 so that the first call to next lands on index 0.
     */
    private var stepIndex = -1

    fun <T : Any> init(succeeded: Boolean?, step: ObStepType?, evidence: T?) {
        next(succeeded, step, evidence)
    }

    /**
     * The succeeded, step and evidence arguments are ignored; only the cursor decides what runs
     * next.
     */
    fun <T : Any> next(succeeded: Boolean?, step: ObStepType?, evidence: T?) {
        stepIndex++
        if(stepIndex < steps.size) steps[stepIndex].execute(baseActivity)
        else {
            ObCore.obBAM?.finish(ObBamComponent.SDK)
            listener.onWorkFlowFinish()
        }
    }

    fun retry() {
        // Re-executes the step at the cursor without advancing it. Past the end, it reports finish
        // but skips the ObCore.obBAM finish call that next makes.
        if(stepIndex < steps.size) steps[stepIndex].execute(baseActivity)
        else listener.onWorkFlowFinish()
    }

    fun getStepsOnStartUp(): List<RowItem> {
        val list = arrayListOf<RowItem>()
        var isVideoSelfieOrSelfie=false
        var selfiePos: Int = -1
        for(obStep in steps) {
            if(obStep.rowItem != null){
                ObCore.dobLog!!.debug("inetum", "ObWorkflow step.rowItem.text: ${obStep.rowItem!!.text}")
                ObCore.dobLog!!.debug("inetum", "ObWorkflow step.rowItem.stepType: ${obStep.rowItem!!.stepType}")
                list += obStep.rowItem!!
                if (obStep.rowItem!!.stepType == ObStepType.VIDEO_SELFIE){
                    isVideoSelfieOrSelfie=true
                }
                if (obStep.rowItem!!.stepType== ObStepType.SELFIE){
                    // Holds the index of the last SELFIE row. For example, rows
                    // [INITIAL_INSTRUCTIONS, SELFIE, VIDEO_SELFIE] give selfiePos 1, and the
                    // returned list is [INITIAL_INSTRUCTIONS, VIDEO_SELFIE].
                    selfiePos=list.size-1
                }
        }
        }
        // A video selfie step hides the plain selfie row
        if(isVideoSelfieOrSelfie&&selfiePos!=-1){
            list.removeAt(selfiePos)
        }
        return list
    }

    override fun <T> onStepFinish(succeeded: Boolean?, step: ObStepType?, evidence: T) {
        next(succeeded, step, evidence)
    }

    override fun <T> onStepFinishStep(result: ObStepResult?, succeeded: Boolean?, step: ObStepType?, evidence: T?) {
        next(succeeded, step, evidence)
    }

    override fun onStepError(error: ObStepResultError?) {
        ObErrorStep(error!!.code).execute(baseActivity)
    }

    override fun onWorkFlowFinish() {
        listener.onWorkFlowFinish()
    }

    override fun onWorkFlowError(errorCode: ObWorkflowError, description: String) {
        listener.onWorkFlowError(errorCode, description)
    }
}
