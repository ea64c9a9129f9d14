/*
 * Callback contract used to report face state changes, a successful frame, or a detected Face.
 */
package com.zenmeto.onboarding.facial.view

import android.graphics.YuvImage
import com.google.android.gms.vision.face.Face
import com.zenmeto.onboarding.facial.entity.FaceState

interface FaceDetectEvent {
    fun onDetection(state: FaceState?)
    fun onSuccessFaceDetection(frame: YuvImage?)
    fun onSuccessFaceDetectionManual(face: Face?)
}
