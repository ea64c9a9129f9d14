/*
 * Declares the callbacks that receive a detected frame as a YUV image and each face-detection
 * state.
 */
package com.zenmeto.onboarding.facial.presenter

import android.graphics.YuvImage

import com.zenmeto.onboarding.facial.entity.FaceState

interface FaceDetectorListener {
    fun onSuccessFaceDetection(frame: YuvImage)
    fun onDetection(state: FaceState)
}
