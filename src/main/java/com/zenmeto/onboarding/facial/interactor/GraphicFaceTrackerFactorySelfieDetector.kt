/*
 * A Mobile Vision MultiProcessor factory that builds a GraphicFaceTrackerSelfieDetector for each
 * newly tracked face. It passes on the shared overlay and listeners together with the isManual
 * flag, which selects manual or automatic capture in every tracker it creates.
 */
package com.zenmeto.onboarding.facial.interactor

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.face.Face
import com.zenmeto.onboarding.facial.GraphicFaceTrakerActions
import com.zenmeto.onboarding.facial.view.FaceDetectEvent
import com.zenmeto.onboarding.facial.view.GraphicOverlay

class GraphicFaceTrackerFactorySelfieDetector(private val mGraphicOverlay: GraphicOverlay, private val faceDetectEvent: FaceDetectEvent, private val actionsEvent: GraphicFaceTrakerActions, private val isManual: Boolean) : MultiProcessor.Factory<Face> {

    override fun create(face: Face): Tracker<Face> {
        return GraphicFaceTrackerSelfieDetector(mGraphicOverlay, faceDetectEvent, actionsEvent, isManual)
    }

}
