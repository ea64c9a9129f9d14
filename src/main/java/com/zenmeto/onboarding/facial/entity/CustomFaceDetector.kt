/*
 * Wraps a Play Services face detector set for one prominent, tracked face with all classifications
 * in accurate mode, passing detection, focus and operational checks on to it. Between start and
 * stop, each detected frame's grayscale data is also kept as an NV21 YuvImage in lastYuvImage for
 * later capture.
 */
package com.zenmeto.onboarding.facial.entity

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.YuvImage
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.Face
import com.google.android.gms.vision.face.FaceDetector

class CustomFaceDetector(context: Context) : Detector<Face>() {
    private val mDelegate: Detector<Face> = FaceDetector.Builder(context)
            .setProminentFaceOnly(true)
            .setTrackingEnabled(true).setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
            .setMode(FaceDetector.ACCURATE_MODE).build()

    var isStart: Boolean = false
        private set
    var lastYuvImage: YuvImage? = null
        private set

    override fun detect(frame: Frame): SparseArray<Face> {
        if (isStart) {
            // Needs an array-backed grayscale buffer, since array() throws otherwise.
            lastYuvImage = YuvImage(frame.grayscaleImageData.array(), ImageFormat.NV21,
                    frame.metadata.width, frame.metadata.height, null)
        }
        return mDelegate.detect(frame)
    }

    override fun isOperational(): Boolean {
        return mDelegate.isOperational
    }

    override fun setFocus(id: Int): Boolean {
        return mDelegate.setFocus(id)
    }

    override fun release() {
        mDelegate.release()
        super.release()
    }

    fun start() {
        isStart = true
    }

    fun stop() {
        isStart = false
    }
}
