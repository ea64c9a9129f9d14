/*
 * Runs the video-selfie capture as a face-detector step. Any on-screen text the caller left null
 * is filled from OBStrings when execute runs. The texts are then packed into a
 * StylesStringsDataFaceDetector, and control passes to ObFaceDetectorStep.execute. The parent
 * constructor is given the VIDEO_SELFIE detector type and step type. Because the defaults are
 * written back into the fields, a text set before execute wins, and a later execute reuses the
 * texts already resolved.
 */
package com.zenmeto.onboarding.commons.entity.step.facial

import android.content.Context

import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.textos.OBStrings

/**
 * Each text property is optional; null means "use the default from OBStrings at execute time".
 */
class ObVideoSelfieStep(
    var title: String?,
    var buttonBarFinish: String?,
    var snackbarMultiFaces: String?,
    var snackbarMoreNear: String?,
    var snackbarMoreFurther: String?,
    var waitingFaceText: String?,
    var faceOkText: String?,
    var raiseTheDevice: String?,
    var lookForward: String?,
    var downDevice: String?,
    var lowBPSAlert: String?,

    interactWithSaas: Boolean,
    stylesStringsData: ObFaceDetectorStep.FacialDataObject.StylesStringsDataFaceDetector?

) :  ObFaceDetectorStep(
    interactWithSaas,
    ObFaceDetectorStep.TypeFaceDetector.VIDEO_SELFIE, stylesStringsData, ObStep.ObStepType.VIDEO_SELFIE
) {

    /**
     * Builds a step with every text null, so each one falls back to its default. interactWithSaas
     * takes the value of OBConfig.uploadAndCheck at the moment the object is constructed.
     */
    constructor() : this(null, null,null,null,null, null,null,null,null,null,null, OBConfig.uploadAndCheck, null)

    /**
     * Resolves every text, replaces stylesStringsData with them, and only then delegates to the
     * face-detector step.
     */
    override fun execute(baseActivity: ObBaseActivity?) {

        // Fall back to the default texts for anything not set by the caller
        this.title = this.title
                ?: OBStrings.view.selfieVideo.title.text
        // Each fallback is assigned back to the property, not only to a local, so the resolved
        // text stays visible to callers after execute.
        this.buttonBarFinish = this.buttonBarFinish
                ?: OBStrings.view.selfieVideo.infoLabel.success.text
        this.snackbarMultiFaces = this.snackbarMultiFaces
                ?: OBStrings.view.snackbar.onlyOneFace.text
        this.snackbarMoreNear = this.snackbarMoreNear
                ?: OBStrings.view.snackbar.moreNear.text
        this.snackbarMoreFurther = this.snackbarMoreFurther
                ?: OBStrings.view.snackbar.moreFurther.text
        this.waitingFaceText = this.waitingFaceText
                ?: OBStrings.view.selfieVideo.infoLabel.title.text
        this.faceOkText = this.faceOkText
                ?: OBStrings.view.selfie.infoLabel.upload.text
        this.lookForward = this.lookForward
                ?: OBStrings.view.bigToast.rotateFace.text
        this.raiseTheDevice = this.raiseTheDevice
                ?: OBStrings.view.bigToast.downDevice.text
        this.downDevice = this.downDevice
                ?: OBStrings.view.bigToast.downDevice.text
        this.lowBPSAlert = this.lowBPSAlert
                    ?: OBStrings.view.selfieVideo.warningToast.bandwidth.text

        // This replaces any stylesStringsData given to the constructor. Arguments are positional,
        // so their order here decides which text lands in which slot of the detector styles.
        stylesStringsData = ObFaceDetectorStep.FacialDataObject.StylesStringsDataFaceDetector(
            title,
            buttonBarFinish,
            snackbarMultiFaces,
            snackbarMoreNear,
            snackbarMoreFurther,
            waitingFaceText,
            faceOkText,
            lookForward,
            raiseTheDevice,
            downDevice,
            lowBPSAlert
        )

        // This must run last so the parent step sees the freshly built stylesStringsData.
        super.execute(baseActivity)
    }

    companion object {
        /**
         * Builds the same set of default texts, in the same positional order, that execute falls
         * back to.
         */
        private fun getDefaultStrings(context: Context) : ObFaceDetectorStep.FacialDataObject.StylesStringsDataFaceDetector {

            return ObFaceDetectorStep.FacialDataObject.StylesStringsDataFaceDetector(
                OBStrings.view.selfieVideo.title.text,
                OBStrings.view.selfieVideo.infoLabel.success.text,
                OBStrings.view.snackbar.onlyOneFace.text,
                OBStrings.view.snackbar.moreNear.text,
                OBStrings.view.snackbar.moreFurther.text,
                OBStrings.view.selfieVideo.infoLabel.title.text,
                OBStrings.view.selfie.infoLabel.upload.text,
                OBStrings.view.bigToast.rotateFace.text,
                OBStrings.view.bigToast.downDevice.text,
                OBStrings.view.bigToast.downDevice.text,
                OBStrings.view.selfieVideo.warningToast.bandwidth.text
            )
        }

        val TAG = "ObVideoSelfieStep"
    }
}
