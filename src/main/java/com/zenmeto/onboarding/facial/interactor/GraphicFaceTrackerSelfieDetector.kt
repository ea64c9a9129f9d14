/*
 * Tracks one face and, depending on isManual, either captures a frame automatically or reports the
 * current face. Automatic mode stores eyes-open DETECTED faces by frame id, then an executor task
 * picks the one with the best eye probabilities and sends its frame to onSuccessFaceDetection.
 * Manual mode stores only the latest face on every update, and when the host is ready a task hands
 * that Face to onSuccessFaceDetectionManual. The capture flag gates all update work.
 */
package com.zenmeto.onboarding.facial.interactor

import android.graphics.YuvImage

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.face.Face
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.facial.GraphicFaceTrakerActions
import com.zenmeto.onboarding.facial.entity.FaceDetectionEvent
import com.zenmeto.onboarding.facial.entity.FaceState
import com.zenmeto.onboarding.facial.view.FaceDetectEvent
import com.zenmeto.onboarding.facial.view.FaceQualitySelfie
import com.zenmeto.onboarding.facial.view.GraphicOverlay

import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Graphic face tracker detector
 */
class GraphicFaceTrackerSelfieDetector(private val overlay: GraphicOverlay, private val faceDetectEvent: FaceDetectEvent,
                                       private val actionsEvent: GraphicFaceTrakerActions, private val isManual: Boolean) : Tracker<Face>() {

    private val TAG = "GraphicFaceTrackerSelfieDetector"

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private var faces: HashMap<String, Face> = HashMap()
    /**
     * This is public, so code outside the class can also set or clear it; while it is true,
     * onUpdate skips all work.
     */
    var capture: Boolean = false
    /**
     * Holds the good captures
     */
    private var goodCaptures: Int = 0

    private val faceGraphic = FaceQualitySelfie(overlay, 0)

    init {
        faceGraphic.setShowOverlay(false)
    }

    override fun onNewItem(faceId: Int, item: Face?) {
        ObCore.dobLog!!.debug(TAG, "onNewItem. Face Id => $faceId")
        faceGraphic.setId(faceId)
    }

    /**
     * face may be null here; the let then skips feature detection, but the readiness check still
     * runs on the existing counters.
     */
    @Synchronized override fun onUpdate(detectionResults: Detector.Detections<Face>, face: Face?) {
        if (!capture) {
            faceGraphic.postInvalidate()
            var id = detectionResults.frameMetadata.id
            faceGraphic?.let { overlay.add(faceGraphic) }

            face?.let { detectFacialFeature(face, detectionResults) }

            if (goodCaptures >= 1 && actionsEvent.isReadyToCapture() && faces.size >= 1) {
                // The task iterates this copy, so later updates that add to or replace faces
                // cannot change the map under it.
                val stored = HashMap<String, Face>(faces)
                // In automatic mode, no later update queues another task. Nothing here sets
                // capture in manual mode, so every ready update queues a new task.
                if (!isManual) capture = true
                executorService.execute {
                    var bestFace: Face? = null
                    // Automatic mode uses the same best-frame choice as
                    // GraphicFaceTrackerDetector, then fetches the frame; capture is set when the task is queued.
                    if (!isManual) {

                        for ((key, value) in stored) {
                            if (bestFace == null) {
                                id = Integer.parseInt(key)
                                bestFace = value
                            }

                            if (bestFace.isRightEyeOpenProbability < value.isRightEyeOpenProbability && bestFace.isLeftEyeOpenProbability < value.isLeftEyeOpenProbability) {
                                id = Integer.parseInt(key)
                                bestFace = value
                            }
                        }

                        try {
                            val data: YuvImage? = actionsEvent.getFrame(id)
                            capture = true
                            faceDetectEvent.onSuccessFaceDetection(data)
                        } catch (e: ExecutionException) {
                            ObCore.dobLog!!.error(TAG, e.toString())
                            // A failed fetch clears capture under the tracker lock that onUpdate
                            // also holds, so detection resumes on the next update.
                            synchronized(this@GraphicFaceTrackerSelfieDetector) { capture = false }
                        } catch (e: InterruptedException) {
                            ObCore.dobLog!!.error(TAG, e.toString())
                            synchronized(this@GraphicFaceTrackerSelfieDetector) { capture = false }
                        }
                    } else {
                        // Manual mode keeps exactly one entry in faces, so the loop ends with the
                        // current face: it becomes bestFace on the first pass, and comparing it
                        // with itself never passes the strict less-than test.
                        for ((key, value) in stored) {
                            if (bestFace == null) {
                                id = Integer.parseInt(key)
                                bestFace = value
                            }


                            // Besides higher eye probabilities on both sides, switching also
                            // requires the current best to lie at x above 10 and y above 180.
                            if (bestFace.isRightEyeOpenProbability < value.isRightEyeOpenProbability && bestFace.isLeftEyeOpenProbability < value.isLeftEyeOpenProbability
                                    && bestFace.position.x > 10 && bestFace.position.y > 180) {
                                id = Integer.parseInt(key)
                                bestFace = value
                            }
                        }

                        // If getFrame throws, the manual callback is skipped for this task;
                        // otherwise the listener receives bestFace itself.
                        try {
                            val data: YuvImage? = actionsEvent.getFrame(id)
                            faceDetectEvent.onSuccessFaceDetectionManual(bestFace)
                        } catch (e: ExecutionException) {
                            ObCore.dobLog!!.error(TAG, e.toString())
                        } catch (e: InterruptedException) {
                            ObCore.dobLog!!.error(TAG, e.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Detect facial features
     */
    private fun detectFacialFeature(face: Face, detectionResults: Detector.Detections<Face>) {

        val id = detectionResults.frameMetadata.id

        if (face.isLeftEyeOpenProbability >= 0.8 && face.isRightEyeOpenProbability >= 0.8 && !isManual) {
            val faceDetectionEvent = faceGraphic.updateFace(face, capture)
            onFaceDetectionEvent(faceDetectionEvent, id, face)
        }

        // Manual mode counts every update as good whatever the eye probabilities. It replaces
        // faces with a map holding only this frame's face and reports the state without the
        // isStart check.
        if (isManual) {
            goodCaptures++
            faces = HashMap()
            faces[id.toString()] = face

            val faceDetectionEvent = faceGraphic.updateFace(face, isManual)

            faceDetectEvent.onDetection(faceDetectionEvent.state)
        }

    }

    /**
     * On face detection state event
     */
    private fun onFaceDetectionEvent(event: FaceDetectionEvent, id: Int, face: Face) {
        if (actionsEvent.isStart()) {
            // goodCaptures returns to 0 only while no face has been stored; after that,
            // non-DETECTED states leave it unchanged.
            if (event.state != FaceState.DETECTED && faces.isEmpty() && faces.size == 0) {
                goodCaptures = 0
            }
            if (event.state == FaceState.DETECTED) {
                goodCaptures++
                faces[id.toString()] = face
            }
            faceDetectEvent.onDetection(event.state)
        }
    }

    override fun onMissing(detectionResults: Detector.Detections<Face>) {
        ObCore.dobLog!!.debug(TAG, "on missing")
        overlay.remove(faceGraphic)
    }

    override fun onDone() {
        ObCore.dobLog!!.debug(TAG, "on done")
        overlay.remove(faceGraphic)
        // shutdown lets already queued tasks finish and refuses new ones.
        executorService.shutdown()
    }
}
