/*
 * Declares the presenter contract for the video selfie flow, which covers workflow routing (two
 * forms of next, error, finished), camera control, recording with paired success and error
 * callbacks for starting and stopping, verification and peer-connection outcomes, evidence upload
 * and keep-alive. Implementations also expose the mutable properties isCaptureValidImage and
 * finish, along with a ready-to-capture setter and an isProcessCompleted query.
 */
package com.zenmeto.onboarding.facial.presenter

import android.graphics.Bitmap

import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

interface VideoSelfieContractor {

    interface VideoselfiePresenter {
        fun finished()
        fun next(reult: ObStepResult)
        fun next()
        /**
         * description may be null, as in the selfie contract.
         */
        fun error(code: Int, description: String?)
        fun startCamera(): Boolean
        var isCaptureValidImage: Boolean

        var finish: Boolean
        fun sendFinishProcessBAMEvent()
        fun onDestroy()

        fun startRec()
        fun stopRec()
        fun stopSelfieVideo()
        fun stopCamera()

        fun onChannelError(description: String?)
        fun onVerificationFailed()
        fun releaseCamera()

        fun onVerificationSuccess()
        fun onPeerConnectionClosed()
        fun disconnect()
        fun onStopRecSuccess()
        fun onStartRecSuccess()
        fun sendEvidence(bitmap: Bitmap)
        fun keepAlive()
        fun onStartRecError()

        fun onStopRecError()
        fun isProcessCompleted(): Boolean
        fun setReadyToCapture(value: Boolean)
        fun speechVoice(voice: SpeechSynthesizer.VoiceStep)
    }

}
