/*
 * Declares the contracts of the capture screen. The view receives detected bitmaps, errors, edge
 * updates, UI state changes and vibration, while the presenter and interactor declare no methods.
 */
package com.zenmeto.onboarding.capturer

import android.graphics.Bitmap

import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo

interface Capturer {

    interface Interactor {
        interface OnFinish
    }

    interface View {
        fun onCardDetected(detectedBitmap: Bitmap)
        fun onCardDetectedError(msg: String)
        fun setUiToDetectionSuccess()
        fun setUiInteractiveMessages(code: Int)
        fun processingImage()
        fun vibrate()
        fun onFirstFrame(orientation: Int)
        fun onEdgeUpdate(dInfo: DetectionInfo)
    }

    interface Presenter
}
