/*
 * Defines the contract between the document capture screen and its presenter. The view side
 * receives edge detection updates, captured images, timer ticks and the end of an upload. The
 * presenter side handles activity lifecycle calls, the captured-image flag, the timer, event
 * reporting, evidence sending and spoken prompts. String key constants are shared through the
 * companion object.
 */
package com.zenmeto.onboarding.capturer.protocol

import android.graphics.Bitmap

import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo
import com.zenmeto.onboarding.capturer.view.custom.DocumentScanner
import com.zenmeto.onboarding.commons.entity.BottomBarMode
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

interface DocumentIOContract {

    interface View {

        val bottomBarFragmentMode: BottomBarMode

        fun fragmentActive(imageCaptured: Bitmap)

        fun changeBottomBarFragmentMode(mode: BottomBarMode)

        fun onEdgeUpdate(edgeInfo: DetectionInfo)

        fun onCardDetected(imageCaptured: Bitmap)

        fun finishView()

        fun showCameraButtonInstructions()

        fun setUiToDetectionSuccess()

        fun onFirstFrame(orientation: Int)

        fun onTick(ticks: Long)

        fun onUploadFinish()
    }

    interface Presenter {

        // Activity lifecycle control
        fun onDestroyActivity()

        fun onFinishActivity()

        fun onCrateActivity()

        fun onStartActivity()

        fun onPauseActivity()

        /**
         * Pairs with setCapturedImage as a getter and setter for one captured-image flag that
         * implementations must store.
         */
        fun getCapturedImage(): Boolean

        fun setCapturedImage(b: Boolean)

        fun getDocummentScanner(): DocumentScanner

        fun startTimer()

        fun stopTimer()

        /**
         * Default implementation builds a new ObRouter on every call unless an implementer
         * overrides it.
         */
        fun getObRouter(): ObRouter {
            return ObRouter()
        }

        fun sendBAMEvent(event: ObEvents, description: String)

        fun sendEvidence()

        fun speech(key: SpeechSynthesizer.VoiceStep)

        fun getInteractiveMessageType(): Int

        fun setInteractiveMessageType(m: Int)

        /**
         * Declared as a mutable property, so each presenter must hold the orientation value as
         * state.
         */
        var frameOrientation: Int

        fun finished()

        /**
         * Overload of finished that takes the error code to report.
         */
        fun finished(err: ObErrorCode)

        /**
         * Nested listener that delivers upload progress as an Int and signals when the upload is
         * done.
         */
        interface CardIOActivityPresenterListener {

            fun onUploadFinish()

            fun onUpdateProgress(uploadProgress: Int)
        }
    }

    /**
     * The keys are declared const, so they are compile-time String constants.
     */
    companion object {
        const val HAS_DOCUMENT_CHECK_EXTRA: String = "has_document_check_extra"

        const val DOC_CAPTURE_OBJECT: String = "doc_capture_object"

        const val IS_PREVIEW_DOCUMENT: String = "is_preview_document"

    }

}
