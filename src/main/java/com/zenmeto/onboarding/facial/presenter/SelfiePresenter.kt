/*
 * Runs the selfie capture by building a face detector whose processor is a tracker factory that
 * calls back into this presenter, then starting the camera preview on it. Detected frames arrive
 * as YUV images and are turned into rotated bitmaps kept in bitmapCaptured; detection states and
 * results are passed to the activity on the UI thread. sendEvidence uploads the bitmap as base64
 * JPEG with this presenter as the upload listener, and the upload callbacks report status, route
 * the workflow through obRouter and finish the activity. startCamera, stopCamera and releaseCamera
 * share faceDetector and cameraSourcePreviewStopped, so the order of those calls decides whether a
 * detector is restarted, rebuilt or refused.
 */
package com.zenmeto.onboarding.facial.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.face.Face
import com.zenmeto.dobbackend.DoBBackend
import com.zenmeto.dobbackend.DoBBackendImp
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.step.facial.ObFaceDetectorStep
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.facial.GraphicFaceTrakerActions
import com.zenmeto.onboarding.facial.entity.CustomFaceDetector
import com.zenmeto.onboarding.facial.entity.FaceState
import com.zenmeto.onboarding.facial.interactor.GraphicFaceTrackerFactorySelfieDetector
import com.zenmeto.onboarding.facial.view.CameraSourcePreview
import com.zenmeto.onboarding.facial.view.FaceDetectEvent
import com.zenmeto.onboarding.facial.view.GraphicOverlay
import com.zenmeto.onboarding.facial.view.SelfieActivity
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Presenter for selfie (Face Detector). It implements FaceDetectEvent and
 * GraphicFaceTrakerActions, To get the results of face detector.
 * @param cameraSourcePreview camera preview
 * @param facialDataObject facial step data
 * @param activity host activity
 * @param graphicOverlay overlay for the face graphics
 */
class SelfiePresenter(
    private val facialDataObject: ObFaceDetectorStep.FacialDataObject,
    private val activity: SelfieActivity,
    private val cameraSourcePreview: CameraSourcePreview?,
    private val graphicOverlay: GraphicOverlay
) : SelfieContractor.FaceDetectorPresenter, FaceDetectEvent,
    GraphicFaceTrakerActions, DoBBackend.DoBBackendListener.UploadFileListener {

    companion object {
        private val TAG = SelfiePresenter::class.java.name
    }
    /**
     * Sets the flag that isReadyToCapture hands back to the tracker side; it starts as false.
     */
    fun setReadyToCapture(readyToCapture: Boolean) {
        this.readyToCapture = readyToCapture
    }

    /**
     * Each detected frame overwrites this, and sendEvidence replaces it with the bitmap being
     * sent; onUploadFileFinish reads it with !!, so it must be set before an upload succeeds.
     */
    var bitmapCaptured: Bitmap? = null
    /**
     * Set to true only in stopSelfieVideo.
     */
    var isCaptureValidImage = false
    private var readyToCapture: Boolean = false
    private val dobLog: DobLog? = ObCore.dobLog
    private val obStatusChanged: ObStatusChanged = ObCore.obStatusChanged
    /**
     * True between stopCamera and the next startCamera or releaseCamera, telling startCamera to
     * restart the kept detector rather than build a new one.
     */
    private var cameraSourcePreviewStopped: Boolean = false
    private var faceDetector: CustomFaceDetector? = null
    var graphicFaceTrackerFactorySelfieDetector: GraphicFaceTrackerFactorySelfieDetector? = null
    private val obRouter = ObRouter()

    /**
     * Used only in status reports; routing and the workflow listener always use SELFIE instead.
     */
    private val obStepType = ObStepType.getFromValue(facialDataObject.stepTypeValue)
    private val speechSynthesizer = SpeechSynthesizer(activity)

    /**
     * Start the camera
     */
    fun startCamera(): Boolean {
        // There are three outcomes: after stopCamera the kept detector restarts and true is
        // returned; with no detector, one is built and the preview started, returning whether that
        // worked; if a detector exists and was not stopped, nothing happens and false is returned.
        if (cameraSourcePreviewStopped) {
            cameraSourcePreviewStopped = false
            faceDetector!!.start()
            return true
        }
        return if (faceDetector == null) {
            val startCamera = setUpFaceDetector()
            if (startCamera) {
                try {
                    cameraSourcePreview!!.createCameraSource(faceDetector)
                    cameraSourcePreview.start(graphicOverlay)
                    graphicOverlay.visibility = View.GONE
                    faceDetector!!.start()
                } catch (e: IOException) {
                    e.printStackTrace()
                    releaseCamera()
                    return false
                }
            } else {
                // A detector that is not operational is dropped so that a later startCamera
                // retries setup from scratch.
                faceDetector?.release()
                faceDetector = null
            }
            startCamera
        } else {
            false
        }
    }

    /**
     * Stop the camera
     */
    fun stopCamera() {
        cameraSourcePreviewStopped = true
        // Needs a detector built by startCamera; after releaseCamera faceDetector is null and the
        // !! throws.
        faceDetector!!.stop()
    }

    /**
     * release the camera
     */
    fun releaseCamera() {
        if (cameraSourcePreview != null) {
            cameraSourcePreview.release()
        }
        // Nulling the detector and clearing the stopped flag makes the next startCamera take the
        // full setup path.
        if (faceDetector != null) {
            faceDetector!!.release()
            faceDetector = null
        }
        cameraSourcePreviewStopped = false
    }

    private fun setUpFaceDetector(): Boolean {

        // Needs a non-null cameraSourcePreview for its context; the factory here gets false as its
        // last argument, whereas isSelfieManual passes true.
        faceDetector = CustomFaceDetector(this.cameraSourcePreview!!.context)

        graphicFaceTrackerFactorySelfieDetector = GraphicFaceTrackerFactorySelfieDetector(
            graphicOverlay, this, this, false
        )
        graphicOverlay.visibility = View.GONE
        faceDetector!!.setProcessor(
            MultiProcessor.Builder<Face>(graphicFaceTrackerFactorySelfieDetector!!).build()
        )

        // The check runs after the processor is attached; on false the caller releases the
        // detector.
        if (!(faceDetector != null && faceDetector!!.isOperational)) {
            ObCore.dobLog!!.error(TAG, "Face detector dependencies are not yet available.")
            return false
        }
        return true
    }

    /**
     * Swaps in a factory built with true and attaches it as the processor, creating a detector if
     * none exists but not starting it.
     */
    fun isSelfieManual() {
        graphicFaceTrackerFactorySelfieDetector = GraphicFaceTrackerFactorySelfieDetector(
            graphicOverlay, this, this, true
        )
        if (faceDetector == null) {
            faceDetector = CustomFaceDetector(this.cameraSourcePreview!!.context)
        }
        faceDetector!!.setProcessor(
            MultiProcessor.Builder<Face>(graphicFaceTrackerFactorySelfieDetector!!).build()
        )
    }

    //callback when camera frame are captured
    override fun onSuccessFaceDetection(frame: YuvImage?) {

        // get the jpeg from YUV
        val output = ByteArrayOutputStream()
        // Compresses the whole frame at quality 100 and then decodes it back into a bitmap.
        frame!!.compressToJpeg(Rect(0, 0, frame.width, frame.height), 100, output)
        var byteArray =  output.toByteArray()

        // get Bitmap
        var bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

        // Rotated by -90 degrees, then published to both ObCore.largeData and bitmapCaptured, so
        // each new frame overwrites both.
        bmp = ImageUtils.rotateBitmap(bmp,-90f)

        ObCore.largeData = bmp

        bitmapCaptured = bmp

    }

    //stop the camera and hand the captured image to the view
    fun stopSelfieVideo() {
        // Releases the camera before handing over bitmapCaptured, which is still null if no frame
        // was ever detected.
        isCaptureValidImage = true
        releaseCamera()
        activity.runOnUiThread {
            activity.onSuccessFaceDetection(bitmapCaptured)
        }
    }

    //callback when detect a face
    override fun onDetection(state: FaceState?) {
        activity.runOnUiThread {
            // A null state makes the !! throw inside the posted block.
            activity.onDetection(state!!)
        }
    }

    //get the last captured frame
    override fun getFrame(frameId: Int): YuvImage {
        // Ignores frameId and always returns the detector's last YUV image, so both the detector
        // and that image must be non-null.
        return faceDetector!!.lastYuvImage!!
    }

    override fun isStart(): Boolean {
        return faceDetector!!.isStart
    }

    /**
     * Cancel the selfie process
     */
    override fun finished() {
        // Cancelling is reported as a FACE_SCAN_INTERRUPTED error before the view closes.
        obRouter.error(ObStepResultError(ObErrorCode.FACE_SCAN_INTERRUPTED.value()))
        activity.finishView()
    }

    /**
     * Save result and execute next workflow step
     * @param result workflow result
     */
    override fun next(result: ObStepResult) {
        // Always routes as SELFIE with the current bitmapCaptured, whatever obStepType was read.
        obRouter.next(result, true, ObStepType.SELFIE, bitmapCaptured)
    }

    /**
     * Call on Error
     * @param code error code
     * @param description description of error
     */
    override fun error(code: Int, description: String?) {
        obRouter.error(ObStepResultError(code, description))
    }

    /**
     * Reset upload progress
     */
    override fun onResetProgressUploadFile() {
        activity.runOnUiThread {
            activity.resetProgressUploadFile()
        }
    }

    /**
     * Update the upload file progress
     * @param percentage percentage of upload
     */
    override fun updateProgressUploadFile(percentage: Int) {
        activity.runOnUiThread {
            activity.updateProgressUploadFile(percentage)
        }
    }

    //Response failure UploadFileListener
    override fun onUploadFileError(errorCode: ErrorCode) {
        // Acts only while isGoodPhoto is false, which becomes true inside the delayed success
        // block, so an error arriving after that block has run is ignored. The order is: log,
        // ERROR_UPLOAD_FILE status, SEND_FACE_ERROR routing, failed step to the workflow listener,
        // then finish.
        if (!isGoodPhoto) {
            val msg = errorCode.getMessageFromOfErrorCode(activity.baseContext)
            dobLog!!.error(TAG, msg)
            obStatusChanged.onStatusChanged(
                ObStatusInfo(
                    obStepType,
                    ObStatusInfo.State.ERROR_UPLOAD_FILE
                )
            )
            error(ObErrorCode.SEND_FACE_ERROR.value(), null)
            ObCore.workflowListener?.onStepFinish(false, ObStepType.SELFIE, null)
            activity.finish()
        }
    }

    var isGoodPhoto = false

    //Response success UploadFileListener
    override fun onUploadFileFinish(jsonResponse: String) {
        // Needs ObCore.obBAM to be set, because !! throws otherwise.
        ObCore.obBAM!!.finish(ObScreen.FACE_CAPTURE)

        obStatusChanged.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.UPLOADED))
        activity.runOnUiThread {
            activity.bottomModeCheck()
        }

        // Routing and finish run 1000 ms later on the main thread, after onStepFinish(true) below.
        Handler(Looper.getMainLooper()).postDelayed(
            {
            // Set before next so that any later onUploadFileError is ignored.
            isGoodPhoto = true
            next(ObFaceDetectorStep.ObFaceDetectorResult(bitmapCaptured!!))
            activity.finish()
        },  1000)
        // Runs right away, about 1000 ms before the delayed routing, and is passed the same
        // bitmap.
        ObCore.workflowListener?.onStepFinish(true, ObStepType.SELFIE, bitmapCaptured)
    }

    /**
     * Send the image for manual and auto capture
     * @param bitmap image was captured
     */
    override fun sendEvidence(bitmap: Bitmap) {

        // Stored so that routing after a successful upload uses this bitmap; the JPEG bytes also
        // go to ObCore.facialScanResult before the upload starts.
        bitmapCaptured = bitmap
        val sendData = ImageUtils.bitmapToJPEGByteArray(bitmap, 100)
        ObCore.facialScanResult = sendData
        try {
            val typeFile = DoBBackend.TypeFile.TYPE_FILE_SELFIE
            // NO_WRAP produces base64 on a single line with no line breaks.
            val image64 = Base64.encodeToString(sendData, Base64.NO_WRAP)

            // Any environment not listed falls back to DES.
            val environment = when (OBConfig.environment) {
                OBConfig.Environment.DES -> DoBBackend.Environment.DES
                OBConfig.Environment.PRE -> DoBBackend.Environment.PRE
                OBConfig.Environment.API -> DoBBackend.Environment.API
                OBConfig.Environment.PRO -> DoBBackend.Environment.PRO
                OBConfig.Environment.DEMO -> DoBBackend.Environment.DEMO
                else -> DoBBackend.Environment.DES
            }
            val backend = DoBBackendImp.init(environment, OBConfig.bearer)
            // Passing this as the listener routes the progress, finish and error callbacks back
            // into this presenter.
            backend.uploadFile(this, typeFile, image64, ObCore.userId, ObCore.tokenAuth)

        } catch (e: Exception) {
            // A failure here is logged and routed as an upload error.
            dobLog!!.error(TAG, e.toString())
            onUploadFileError(ErrorCode(ErrorCode.UPLOAD_CONEXION_FAILED))
        }
    }

    override fun onDestroy() {
        // Releases the camera and the speech synthesizer, which was created together with the
        // presenter.
        releaseCamera()
        speechSynthesizer.release()
    }

    override fun speechVoice(voiceStep: SpeechSynthesizer.VoiceStep) {
        // The no-argument Handler posts to the calling thread's looper, so the voice step is
        // spoken 1000 ms later on that thread.
        Handler().postDelayed({
            speechSynthesizer.speech(voiceStep)
        }, 1000)
    }

    override fun isReadyToCapture(): Boolean {
        return readyToCapture
    }

    override fun onSuccessFaceDetectionManual(face: Face?) {
        // Keeps the face reported for manual capture and overwrites any earlier one.
        this.face = face
    }

    var face: Face? = null
}
