/*
 * Defines the ID back capture step, which mirrors the front step but uses ID_BACK and evidence
 * type DOCUMENT_BACK. Null title and guide texts get the reverse-card OBStrings defaults, and
 * given texts are kept. ObDocCaptureStep then starts DocumentIOActivity.
 */
package com.zenmeto.onboarding.commons.entity.step.doc

import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.instructions.StartUpHolder
import com.zenmeto.textos.OBStrings
import com.zenmeto.textos.Title

/**
 * Representation of the back capture doc step in onboarding
 */
class ObIDReverseCaptureStep(
    var title: String?,
    var guide_text: String?,
    var inside_guide: String?,
    interactWithSaas: Boolean,
    isUploadAndCheck: Boolean,
    stylesStringsDocCaptureStep: ObDocCaptureStep.StylesStringsDocCaptureStep?) :
    ObDocCaptureStep(interactWithSaas, ObDocCaptureStep.EvidenceType.DOCUMENT_BACK, isUploadAndCheck, null) {

    init {
        rowItem = StartUpHolder.RowItem(
            ObStep.ObStepType.ID_BACK, R.drawable.ic_back_vec,
            OBStrings.steps.idReverse.text)
        // The inherited execute reads obStepType.value, so it must be assigned before any run.
        obStepType = ObStep.ObStepType.ID_BACK
    }

    constructor() : this(null, null, null, OBConfig.backendCheck, OBConfig.uploadAndCheck, null)


    override fun execute(baseActivity: ObBaseActivity?) {
        title = title ?: OBStrings.view.card.title.reverse.text
        guide_text = guide_text ?: OBStrings.view.card.filterLabel.reverse.text
        // The cast to Title and the subtitle[0] lookup throw if the entry at index 1 is of another
        // type or has no subtitles.
        inside_guide = inside_guide
            ?: (OBStrings.view.error.description.documentCheckError.text[1] as Title).subtitle[0]

        // Assigned before super.execute so that the launched intent carries these three texts.
        stylesStringsDocCaptureStep = ObDocCaptureStep.StylesStringsDocCaptureStep(title, guide_text, inside_guide)
        super.execute(baseActivity)
    }

    companion object {
        val TAG = "ObIDReverseCaptureStep"
    }
}
