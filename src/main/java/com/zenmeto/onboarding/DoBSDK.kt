/*
 * Begins an onboarding run. Both start overloads store a new ObWorkflow, built from the activity,
 * the steps and the listener, in the shared ObCore and then call ObCore.initNewDevice. The second
 * passes an events delegate, and the first passes null.
 */
package com.zenmeto.onboarding

import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.workflow.OBEventsDelegate
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflow
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener

/**
 * Class that starts the Onboarding SDK workflow.
 *
 * @property activity ObBaseActivity
 */
class DoBSDK(private val activity: ObBaseActivity) {

    private val obCore = ObCore

    fun start(steps: ArrayList<ObStep>, listener: ObWorkflowListener) {
        // Set before initNewDevice, replacing any earlier workflow.
        obCore.workflow = ObWorkflow(this.activity, steps, listener)
        obCore.initNewDevice(listener, activity, null)
    }

    fun start(
        steps: ArrayList<ObStep>,
        listener: ObWorkflowListener,
        delegate: OBEventsDelegate
    ) {
        obCore.workflow = ObWorkflow(this.activity, steps, listener)
        obCore.initNewDevice(listener, activity, delegate)
    }
}
