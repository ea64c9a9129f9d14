/*
 * Camera preview contract: callers connect, release and switch the flash, while a listener
 * receives preview bitmaps with a rotation, connection results and flash changes.
 */
package com.zenmeto.onboarding.mrz.view

import android.graphics.Bitmap

interface CameraPreview {

    interface CameraPreviewListener {
        fun onUpdatePreview(preview: Bitmap, rotation: Float)
        fun onCameraConnectOk()
        fun onCameraConnectError(message: String)
        fun onFlashLigthOn()
        fun onFlashLigthOff()
    }

    fun turnFlashLigthOn()
    fun turnFlashLigthOff()

    fun connect()
    fun release()
}
