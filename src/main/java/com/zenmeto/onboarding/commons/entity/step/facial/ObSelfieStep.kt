/*
 * Sets up a selfie step with TypeFaceDetector.SELFIE and passes OBConfig.uploadAndCheck as the
 * interactWithSaas flag. On each run, execute fills null texts with OBStrings defaults and builds
 * the style data before handing control to the base step.
 */
package com.zenmeto.onboarding.commons.entity.step.facial

import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.textos.OBStrings

/**
 * Classe ObSelfieStep
 *
 */
class ObSelfieStep(
    var title: String? = null,
    var buttonBarFinish: String? = null,
    var snackbarMultiFaces: String? = null,
    var snackbarMoreNear: String? = null,
    var snackbarMoreFurther: String? = null,
    var waitingFaceText: String? = null,
    var faceOkText: String? = null,
    var raiseTheDevice: String? = null,
    var lookForward: String? = null,
    var lowerTheDevice: String? = null,
    var lowBPSAlert: String? = null,
    stylesStringsData: FacialDataObject.StylesStringsDataFaceDetector? =null
) : ObFaceDetectorStep(
    OBConfig.uploadAndCheck,
    TypeFaceDetector.SELFIE,
    stylesStringsData,
    ObStep.ObStepType.SELFIE
) {
  /**
   * lowerTheDevice gets no default, so it stays null unless the caller sets it, and it is passed
   * on unchanged.
   */
  override fun execute(baseActivity: ObBaseActivity?) {
    title = title ?: OBStrings.view.selfie.title.text
    buttonBarFinish = buttonBarFinish ?: OBStrings.view.selfie.infoLabel.success.text
    snackbarMultiFaces = snackbarMultiFaces ?: OBStrings.view.snackbar.onlyOneFace.text
    snackbarMoreNear = snackbarMoreNear ?: OBStrings.view.snackbar.moreNear.text
    snackbarMoreFurther = snackbarMoreFurther ?: OBStrings.view.snackbar.moreFurther.text
    waitingFaceText = waitingFaceText ?: OBStrings.view.selfieVideo.infoLabel.title.text
    faceOkText = faceOkText ?: OBStrings.view.selfie.infoLabel.upload.text
    lookForward = lookForward ?: OBStrings.view.bigToast.rotateFace.text
    raiseTheDevice = raiseTheDevice ?: OBStrings.view.bigToast.downDevice.text
    lowBPSAlert = lowBPSAlert ?: OBStrings.view.selfieVideo.warningToast.bandwidth.text

    // Arguments are matched by position: lookForward fills lookFowardText, raiseTheDevice fills
    // liftDeviceText and lowerTheDevice fills takeDownDeviceText. Any stylesStringsData given at
    // construction is replaced here.
    stylesStringsData = FacialDataObject.StylesStringsDataFaceDetector(
            title,
            buttonBarFinish,
            snackbarMultiFaces,
            snackbarMoreNear,
            snackbarMoreFurther,
            waitingFaceText,
            faceOkText,
            lookForward,
            raiseTheDevice,
            lowerTheDevice,
            lowBPSAlert
    )

    // This call must come after the assignment, because the base execute copies stylesStringsData
    // into the FacialDataObject it sends.
    super.execute(baseActivity)
  }

  companion object {
    val TAG = "ObSelfieStep"
  }
}
