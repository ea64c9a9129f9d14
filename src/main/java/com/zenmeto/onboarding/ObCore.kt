/*
 * Holds the onboarding session in one process-wide singleton: listeners, workflow, captured
 * document images, analytics client, and tokens read and written through OBConfig. initNewDevice
 * starts logging and analytics, shows progress and asks the backend to register the device with
 * tokenDob; the answer arrives in onNewDeviceFinish, which saves tokenAuth and starts the
 * workflow, or onNewDeviceError, which reports NEW_DEVICE_ERROR. Steps then report to
 * onStepFinishStep and onStepError, which keep captured images and hand control to the workflow,
 * or to a replaced listener when no workflow is set.
 */
package com.zenmeto.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.zenmeto.dobbackend.DoBBackend
import com.zenmeto.dobbackend.DoBBackendImp
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.doblogger.DobLog
import com.zenmeto.doblogger.DobLogImp
import com.zenmeto.doblogger.library.entities.DataConexion
import com.zenmeto.onboarding.bam2.entity.enums.ObBamComponent
import com.zenmeto.onboarding.bam2.presenter.BAM2
import com.zenmeto.onboarding.capturer.entity.mrz.MRZData
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepListener
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.step.doc.ObDocCaptureStep
import com.zenmeto.onboarding.commons.entity.step.process.ObErrorStep
import com.zenmeto.onboarding.commons.entity.workflow.OBEventsDelegate
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflow
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowError
import com.zenmeto.onboarding.commons.entity.workflow.ObWorkflowListener

import org.json.JSONObject

object ObCore: ObStepListener.View, DoBBackend.DoBBackendListener.NewDeviceListener, ObStatusChanged {

    /**
     * Set by initNewDevice so the backend callbacks can dismiss its progress dialog.
     */
    private var obBaseActivity: ObBaseActivity? = null

    var startActivityContext: Context? = null
    var oBEventsDelegateListener: OBEventsDelegate? = null

    /**
     * Workflow
     */
    var workflow: ObWorkflow? = null
    var workflowListener: ObWorkflowListener? = null

    /**
     * Documents
     */
    var scanBack : ByteArray? = null
    var scanFront: ByteArray? = null
    var scanPassport: ByteArray? = null
    var largeData: Bitmap? = null
    var mrzData: MRZData? = null
    var facialScanResult: ByteArray? = null
    var nfcResult: JSONObject? = null

    /**
     * Log
     */
    var dobLog: DobLog? = null

    /**
     * Params
     */
    var identifiers: ArrayList<String> = ArrayList()
    /**
     * Assigned by ObBaseActivity.onCreate; until then the ?. calls in initNewDevice do nothing.
     */
    var obBAM : BAM2? = null
    var bamUID  = ""
    /**
     * Read by ObBaseActivity.onCreate, so it must be set before that screen is created to reach
     * the analytics client.
     */
    var bamClientId = ""
    /**
     * Delegated to the property reference: reading or writing userId here reads or writes
     * OBConfig.userId, and the same holds for both tokens below.
     */
    var userId: String by OBConfig::userId

    /**
     * Token
     */
    var tokenAuth: String by OBConfig::tokenAuth
    var tokenDob: String by OBConfig::tokenDob

    /**
     * Defaults to ObCore itself; the step callbacks forward to it only once it has been replaced,
     * since calling itself would recurse without end.
     */
    var listener : ObStepListener.View  = this



    var obStatusChanged : ObStatusChanged = this

    var lockPassport = Any()



    /**
     * activity must not be null, as the !! throws; a null delegate keeps the one already set. The
     * progress shown here is dismissed by a backend callback or, with an empty tokenDob, before
     * returning.
     */
    fun initNewDevice(obListener: ObWorkflowListener?, activity: ObBaseActivity?, delegate: OBEventsDelegate?) {
        initDoBLog()
        obBaseActivity = activity!!
        activity.showProgress(null)
        workflowListener = obListener
        // Analytics: the process and the SDK component open here and close when the workflow ends.
        obBAM?.initialize(userId)
        obBAM?.start(ObBamComponent.SDK)
        if (delegate != null) this.oBEventsDelegateListener = delegate
        // Each config environment maps to the backend one of the same name and anything else falls
        // back to DES; for example PRE selects DoBBackend.Environment.PRE.
        val backendEnv = when (OBConfig.getProperty(OBConfig.Type.ENVIRONMENT)) {
            OBConfig.Environment.PRO -> DoBBackend.Environment.PRO
            OBConfig.Environment.PRE -> DoBBackend.Environment.PRE
            OBConfig.Environment.DES -> DoBBackend.Environment.DES
            OBConfig.Environment.API -> DoBBackend.Environment.API
            OBConfig.Environment.DEMO -> DoBBackend.Environment.DEMO
            else -> DoBBackend.Environment.DES
        }
        val backend = DoBBackendImp.init(backendEnv, OBConfig.bearer)
        if (tokenDob.isNotEmpty()) {
            // Passes ObCore as listener, so the answer arrives in onNewDeviceFinish or
            // onNewDeviceError.
            backend.newDevice(this, tokenDob)
        } else {
            activity.dismissProgress()
            workflowListener?.onWorkFlowError(ObWorkflowError.NEW_DEVICE_ERROR, "No DoB token")
        }
    }

    /**
     * Replaces dobLog on each call, built with the userId of that moment and the same mapping as
     * the backend, but read from OBConfig.environment.
     */
    fun initDoBLog() {
        val logEnv = when (OBConfig.environment) {
            OBConfig.Environment.PRO -> DataConexion.Environment.PRO
            OBConfig.Environment.PRE -> DataConexion.Environment.PRE
            OBConfig.Environment.DES -> DataConexion.Environment.DES
            OBConfig.Environment.API -> DataConexion.Environment.API
            OBConfig.Environment.DEMO -> DataConexion.Environment.DEMO
            else -> DataConexion.Environment.DES
        }
        dobLog = DobLogImp.init(OBConfig.logEnable, OBConfig.showLogs, DataConexion(logEnv, userId, OBConfig.bearer))
    }








    /**
     * Only an error step result can set isRetry, taking its retry flag; every other result, null
     * included, goes on to next. A capture with an image is stored as JPEG at quality 100 in the
     * slot of its evidence type; passport and certificate share scanPassport, so the later capture
     * overwrites the earlier, and other types or a null image leave stored bytes unchanged.
     */
    override fun <T> onStepFinishStep(result: ObStepResult?, success: Boolean?, step: ObStep.ObStepType?, extras: T?) {
        var isRetry = false
        when(result) {
            is ObDocCaptureStep.DocCaptureResultObject -> {
                isRetry = false
                if (result.image != null) {
                    when (result.evidenceType) {
                        ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT -> scanFront = ImageUtils.bitmapToJPEGByteArray(result.image, 100)
                        ObDocCaptureStep.EvidenceType.DOCUMENT_BACK -> scanBack = ImageUtils.bitmapToJPEGByteArray(result.image, 100)
                        ObDocCaptureStep.EvidenceType.PASSPORT,
                        ObDocCaptureStep.EvidenceType.CERTIFICATE -> scanPassport = ImageUtils.bitmapToJPEGByteArray(result.image, 100)
                        else -> {}
                    }
                }
            }
            is ObErrorStep.ObErrorStepResult -> {
                isRetry = result.retry
            }
        }

        // Without a workflow and with the default listener, the result is dropped after any image
        // has been stored.
        if (workflow != null) {
            if (isRetry) ObCore.workflow!!.retry()
            else ObCore.workflow!!.next(success, step, extras)
        } else if (listener !== this) {
            listener.onStepFinishStep(result, success, step, extras)
        }
    }

    override fun onStepError(resultError: ObStepResultError?) {
        if (workflow != null) ObCore.workflow!!.onStepError(resultError) else if (listener !== this) listener.onStepError(resultError)
    }

    /**
     * jsonResponse is not read. The workflow starts here only if it was assigned before the
     * backend answered; otherwise only the token is stored.
     */
    override fun onNewDeviceFinish(jsonResponse: String, tokenAuth: String) {
        ObCore.tokenAuth = tokenAuth
        if (obBaseActivity != null) obBaseActivity!!.dismissProgress()
        if (ObCore.workflow != null) ObCore.workflow!!.init(null, null, null)
    }

    override fun onNewDeviceError(errorCode: ErrorCode) {
        if (obBaseActivity != null) obBaseActivity!!.dismissProgress()
        // The numeric error code, as text, becomes the error description.
        if (workflowListener != null) workflowListener!!.onWorkFlowError(ObWorkflowError.NEW_DEVICE_ERROR, errorCode.code.toString())
    }

    override fun onStatusChanged(status: ObStatusInfo) {
        // Logs with the step name as tag, or "null" when the step or its info is missing.
        Log.i(status.stepType?.stepName ?: "null", status.additionalInfo ?: "null")
    }

}   // end ObCore
