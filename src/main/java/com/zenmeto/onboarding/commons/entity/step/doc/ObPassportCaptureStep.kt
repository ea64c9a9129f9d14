/*
 * Sets up a passport capture step by passing ObDocCaptureStep the PASSPORT evidence type and two
 * flags that default to OBConfig values. The init block registers the step's list row and step
 * type. On each run, execute fills in any missing texts and then hands control to the parent step.
 */
package com.zenmeto.onboarding.commons.entity.step.doc

import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.instructions.StartUpHolder
import com.zenmeto.textos.OBStrings

/**
 * Classe ObPassportCaptureStep
 *
 */
class ObPassportCaptureStep(
    var title: String? = null,
    var guide_text: String? = null,
    var inside_guide: String? = null,
    interactWithSaas: Boolean = OBConfig.backendCheck,
    isUploadAndCheck: Boolean = OBConfig.uploadAndCheck,
    stylesStringsDocCaptureStep: StylesStringsDocCaptureStep? = null
) : ObDocCaptureStep(interactWithSaas, EvidenceType.PASSPORT, isUploadAndCheck, null) {

  init {
    // set icon and text to be seen
    rowItem = StartUpHolder.RowItem(ObStepType.PASSPORT, R.drawable.ic_passport, OBStrings.steps.passport.text)
    obStepType = ObStepType.PASSPORT
  }

  override fun execute(baseActivity: ObBaseActivity?) {
    // The elvis operator keeps any text the caller set and fills only null fields. The defaults
    // are written back into the fields, so they carry over to later runs.
    title = title ?: OBStrings.view.passport.title.text
    guide_text = guide_text ?: OBStrings.view.passport.infoLabel.title.text
    inside_guide = inside_guide ?: OBStrings.view.passport.infoLabel.title.text
    // This rebuilds the style object on every run from the three current fields, replacing any
    // value it held before.
    stylesStringsDocCaptureStep = StylesStringsDocCaptureStep(title = title, guideText = guide_text, holdDocumentInsideGuide = inside_guide)
    super.execute(baseActivity)
  }

  companion object {
    val TAG = "ObPassportCaptureStep"
  }
}
