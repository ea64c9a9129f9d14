/*
 * Declares the crop step after a capture. Presenter and interactor each take a bitmap plus
 * orientation, preview and card sizes, and the result comes back through FinishListener and View
 * as a cropped bitmap or an error message.
 */
package com.zenmeto.onboarding.capturer

import android.graphics.Bitmap

interface ImageProcessor {

    interface Interactor {
        interface FinishListener {
            fun onProccessImageFinish(bitmap: Bitmap)
            fun onProcessImageError(msg: String)
        }

        fun cutCapture(bitmap: Bitmap, orientation: Int, previewWidth: Int, previewHeight: Int, cardWidth: Int, cardHeight: Int)
    }

    interface View {
        fun onProccessImageFinish(detectedBitmap: Bitmap)
        fun onProccessImageError(msg: String)
    }

    interface Presenter {
        fun cutCapture(bitmap: Bitmap, orientation: Int, previewWidth: Int, previewHeight: Int, captureWidth: Int, captureHeight: Int)
    }
}
