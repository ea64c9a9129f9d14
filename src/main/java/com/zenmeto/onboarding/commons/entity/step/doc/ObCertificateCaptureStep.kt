/*
 * Defines the certificate capture step. It tags its start-up row and step type as CERTIFICATE, and
 * on each run fills its three screen texts from OBStrings. It then hands off to ObDocCaptureStep,
 * which launches DocumentIOActivity with evidence type CERTIFICATE.
 */
package com.zenmeto.onboarding.commons.entity.step.doc

import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.instructions.StartUpHolder
import com.zenmeto.textos.OBStrings

class ObCertificateCaptureStep(var title: String?,
                          var guide_text: String?,
                          var inside_guide: String?,
                          interactWithSaas: Boolean,
                          isUploadAndCheck: Boolean,
                          stylesStringsDocCaptureStep:  ObDocCaptureStep.StylesStringsDocCaptureStep?): ObDocCaptureStep(interactWithSaas, ObDocCaptureStep.EvidenceType.CERTIFICATE,
    isUploadAndCheck, null) {

    init {
        rowItem = StartUpHolder.RowItem(
            ObStep.ObStepType.CERTIFICATE, R.drawable.ic_passport, OBStrings.steps.certificate.text)
        // obStepType must be set here because the inherited execute reads obStepType.value, and
        // the lateinit property would throw if it were unset.
        obStepType = ObStep.ObStepType.CERTIFICATE
    }

    /**
     * Reads the OBConfig flags once, when the step is constructed.
     */
    constructor() : this(null,null,null, OBConfig.backendCheck, OBConfig.uploadAndCheck, null)

    override fun execute(baseActivity: ObBaseActivity?) {
        // Any title or guide texts passed to the constructor are replaced here on every run.
        title = OBStrings.view.certificate.title.text
        guide_text = OBStrings.view.certificate.filterLabel.title.text
        inside_guide = OBStrings.view.certificate.infoLabel.title.text

        stylesStringsDocCaptureStep = ObDocCaptureStep.StylesStringsDocCaptureStep(title,guide_text,inside_guide)
        super.execute(baseActivity)
    }

    companion object {
        val TAG = "ObCertificateCaptureStep"
    }
}
