/*
 * A Mobile Vision MultiProcessor factory that builds a new GraphicFaceTrackerDetector for each
 * face the detector starts tracking. All trackers share the same overlay, event listener and
 * action callbacks, while each keeps its own faces, counter and executor.
 */
package com.zenmeto.onboarding.facial.interactor

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.face.Face
import com.zenmeto.onboarding.facial.GraphicFaceTrakerActions
import com.zenmeto.onboarding.facial.view.FaceDetectEvent
import com.zenmeto.onboarding.facial.view.GraphicOverlay

class GraphicFaceTrackerFactoryDetector(private val mGraphicOverlay: GraphicOverlay, private val faceDetectEvent: FaceDetectEvent, private val actionsEvent: GraphicFaceTrakerActions) : MultiProcessor.Factory<Face> {

    override fun create(face: Face): Tracker<Face> {
        return GraphicFaceTrackerDetector(mGraphicOverlay, faceDetectEvent, actionsEvent)
    }

}
