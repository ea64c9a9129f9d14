/*
 * Contract for turning a camera frame into a DocumentResult: callers pass the frame, a crop
 * rectangle and a rotation, and results or error text come back through ProcessImageListener.
 */
package com.zenmeto.onboarding.mrz.interactors

import android.graphics.Bitmap

import com.zenmeto.onboarding.mrz.model.DocumentResult

interface ProcessImageInteractor {
    interface ProcessImageListener {
        open fun onErrorProcess(error: String)
        open fun onProcess(result: DocumentResult)
    }

    open fun processImage(
        originalImage: Bitmap,
        imageWidth: Int,
        imageHeight: Int,
        cropX: Int,
        cropY: Int,
        cropWidth: Int,
        cropHeight: Int,
        rotation: Float
    )

    /**
     * Halts further processing.
     */
    open fun stopProcess()
}
