/*
 * Holds the constant key is_preview_selfie and the selfie presenter contract, which covers
 * workflow routing (finished, next, error), teardown, sending the captured bitmap as evidence, and
 * speaking a voice step.
 */
package com.zenmeto.onboarding.facial.presenter

import android.graphics.Bitmap

import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

interface SelfieContractor {

    companion object {
        const val IS_PREVIEW_SELFIE = "is_preview_selfie"
    }

    interface FaceDetectorPresenter {
        fun finished()
        fun next(reult: ObStepResult)
        fun error(code:Int, description: String?)
        fun onDestroy()
        fun sendEvidence(bitmap: Bitmap)
        fun speechVoice(voiceStep: SpeechSynthesizer.VoiceStep)
    }

}
