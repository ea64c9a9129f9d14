/*
 * Tracks one face from the Mobile Vision pipeline and captures one camera frame of it. Each update
 * passes faces whose eye-open probabilities are both at least 0.8 to FaceQuality, and DETECTED
 * results raise goodCaptures and are stored in faces by frame id. When the host reports readiness,
 * a single-thread executor task picks the stored face with the best eye probabilities, fetches its
 * frame through getFrame and passes it to onSuccessFaceDetection. After that, capture stops all
 * further update work.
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
import com.zenmeto.onboarding.facial.view.FaceQuality
import com.zenmeto.onboarding.facial.view.GraphicOverlay

import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class GraphicFaceTrackerDetector(private val overlay: GraphicOverlay, private val faceDetectEvent: FaceDetectEvent,
                                 private val actionsEvent: GraphicFaceTrakerActions) : Tracker<Face>() {

    private val TAG = "GraphicFaceTrackerDetector"

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    private val faces: HashMap<String, Face> = HashMap()
    /**
     * This is written on the executor thread and read on the detector thread; once it is true,
     * onUpdate does nothing.
     */
    @Volatile private var capture: Boolean = false
    /**
     * Holds the good captures
     */
    private var goodCaptures: Int = 0

    private val faceGraphic = FaceQuality(overlay, 0)

    init {
        faceGraphic.setShowOverlay(false)
    }

    override fun onNewItem(faceId: Int, item: Face?) {
        ObCore.dobLog!!.debug(TAG, "onNewItem. Face Id => $faceId")
        faceGraphic.setId(faceId)
    }

    /**
     * Synchronized, so the task's selection block, which locks on this tracker, cannot read faces
     * while an update is adding to it. face must be non-null, because the !! throws otherwise.
     */
    @Synchronized override fun onUpdate(detectionResults: Detector.Detections<Face>, face: Face?) {
        if (!capture) {
            faceGraphic.postInvalidate()
            var id = detectionResults.frameMetadata.id
            faceGraphic?.let { overlay.add(faceGraphic) }
            detectFacialFeature(face!!, detectionResults)

            // Example: the first eyes-open DETECTED frame makes goodCaptures 1 and faces size 1,
            // so a task is queued on that same update if isReadyToCapture returns true.
            if (goodCaptures >= 1 && actionsEvent.isReadyToCapture() && faces.size >= 1) {
                executorService.execute {
                    // Tasks queued by earlier updates stop here once a previous task has set
                    // capture.
                    if (capture) return@execute
                    synchronized(this@GraphicFaceTrackerDetector) {
                    var bestFace: Face? = null
                    for ((key, value) in faces) {
                        if (bestFace == null) {
                            id = Integer.parseInt(key)
                            bestFace = value
                        }
                        val y = value.eulerY
                        val z = value.eulerZ

                        // A face replaces the current best only if both eye probabilities are
                        // strictly higher. Example: if the best is L0.85/R0.90, a candidate at
                        // L0.95/R0.92 wins, while one at L0.95/R0.88 keeps the best. HashMap order
                        // decides which face starts as best.
                        if (bestFace.isRightEyeOpenProbability < value.isRightEyeOpenProbability && bestFace.isLeftEyeOpenProbability < value.isLeftEyeOpenProbability) {
                            id = Integer.parseInt(key)
                            bestFace = value
                        }
                    }
                    }

                    try {
                        val data: YuvImage? = actionsEvent.getFrame(id)
                        // capture is set only after getFrame returns, so a failed fetch leaves it
                        // false and a later update can queue another attempt.
                        capture = true
                        faceDetectEvent.onSuccessFaceDetection(data)
                    } catch (e: ExecutionException) {
                        ObCore.dobLog!!.error(TAG, e.toString())
                    } catch (e: InterruptedException) {
                        ObCore.dobLog!!.error(TAG, e.toString())
                    }
                }
            }
        }
    }

    /**
     * Detect facial features
     */
    private fun detectFacialFeature(face: Face, detectionResults: Detector.Detections<Face>) {
        if (face.isLeftEyeOpenProbability >= 0.8 && face.isRightEyeOpenProbability >= 0.8) {
            val id = detectionResults.frameMetadata.id

            val faceDetectionEvent = faceGraphic.updateFace(face, capture)
            onFaceDetectionEvent(faceDetectionEvent, id, face)
        }

    }

    /**
     * On face detection state event
     */
    private fun onFaceDetectionEvent(event: FaceDetectionEvent, id: Int, face: Face) {
        if (actionsEvent.isStart()) {
            // goodCaptures resets only while faces is empty; once one face is stored, later
            // non-DETECTED states leave the count unchanged.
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
        // shutdown lets an already queued capture task finish but refuses new ones.
        executorService.shutdown()
    }
}
