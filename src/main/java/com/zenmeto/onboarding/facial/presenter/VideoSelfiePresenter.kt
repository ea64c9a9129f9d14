/*
 * Runs the video selfie step. The presenter answers calls from VideoSelfieActivity and callbacks
 * from recording, verification, upload and channel events, then reports the result to ObRouter and
 * closes the activity. On a successful verification it either forwards the captured bitmap after a
 * delay, or disconnects and uploads ObCore.largeData as a base64 JPEG selfie; the upload-finish
 * callback then routes onward. The flags recStarted, verificationSuccess, disconnectedByMe and
 * isCaptureValidImage are shared across callbacks and decide whether a later disconnect or channel
 * error still counts as a failure.
 */
package com.zenmeto.onboarding.facial.presenter

import android.graphics.Bitmap
import android.graphics.YuvImage
import android.os.Handler
import android.util.Base64
import android.util.Log
import com.google.android.gms.vision.face.FaceDetector
import com.zenmeto.dobbackend.DoBBackend
import com.zenmeto.dobbackend.DoBBackendImp
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResult
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.step.facial.ObFaceDetectorStep
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.exceptions.IdentificationNotFoundException
import com.zenmeto.onboarding.facial.GraphicFaceTrakerActions
import com.zenmeto.onboarding.facial.UtilsRTC
import com.zenmeto.onboarding.facial.view.GraphicOverlay
import com.zenmeto.onboarding.facial.view.VideoSelfieActivity
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

/**
 * interactWithSaas chooses how a success is routed: it decides whether a verified bitmap goes
 * straight to the router or is uploaded first. graphicOverlay gets the preview geometry when the
 * face detector is set up.
 */
class VideoSelfiePresenter(private val activity: VideoSelfieActivity,
                           private val interactWithSaas : Boolean,
                           private val graphicOverlay : GraphicOverlay):
        VideoSelfieContractor.VideoselfiePresenter, GraphicFaceTrakerActions,
        DoBBackend.DoBBackendListener.UploadFileListener{

    /**
     * Constants
     */
    private val TAG = VideoSelfiePresenter::class.java.name
    /**
     * Width and height given to graphicOverlay.setCameraInfo as the preview size; the overlay is
     * portrait, 480 wide by 640 high.
     */
    private val PREVIEW_WIDTH = 480
    private val PREVIEW_HEIGHT = 640

    companion object {
        /**
         * Multiplied by 1000L in onVerificationSuccess, so the router is called 3000 ms after
         * verification.
         */
        private const val SEPBLAC_NEXT_ACTION_DELAY_TICKS = 3
    }

    /**
     * Class members
     */
    private val dobLog : DobLog? = ObCore.dobLog
    /**
     * Receives every next and error result this step produces.
     */
    private val obRouter : ObRouter = ObRouter()
    private var faceDetector: FaceDetector? = null

    private var readyToCapture = false
    /**
     * Set by stopSelfieVideo; together with disconnectedByMe it makes processCompleted true.
     */
    override var isCaptureValidImage = false
    /**
     * Kept by sendEvidence so the upload-finish callback can route it; that callback dereferences
     * it with !! when interactWithSaas is true.
     */
    private var bitmapObtained : Bitmap? = null
    /**
     * Maps the onboarding environment to the backend environment; any value not listed falls back
     * to DES.
     */
    private var dobBackend : DoBBackend = DoBBackendImp.init(
            when (OBConfig.environment) {
                OBConfig.Environment.DES -> DoBBackend.Environment.DES
                OBConfig.Environment.PRE -> DoBBackend.Environment.PRE
                OBConfig.Environment.PRO -> DoBBackend.Environment.PRO
                OBConfig.Environment.API -> DoBBackend.Environment.API
                OBConfig.Environment.DEMO -> DoBBackend.Environment.DEMO
                else -> DoBBackend.Environment.DES
            },
            OBConfig.bearer
    )

    private var speechSynthesizer = SpeechSynthesizer(activity)
    /**
     * Set by disconnect; init checks it before closing the activity.
     */
    override var finish = false
    /**
     * Guards onVerificationSuccess so it runs at most once. finished() also sets it, so a
     * verification callback that arrives after finished() is ignored.
     */
    var verificationSuccess = false
    private var disconnectedByMe = false

    private var recStarted: Boolean = false

    /**
     * If getRoomId throws IdentificationNotFoundException, the step cannot go on, so a
     * FACE_NOT_ID_OR_TOKEN_FOUND error is routed. finish still holds its initial false value here,
     * so the activity is closed from inside the constructor.
     */
    init {
        try {
            UtilsRTC.getRoomId()
        }catch (e: IdentificationNotFoundException){
            e.printStackTrace()
            Log.e("sdkdebug", " obrouter.erro 1")
            obRouter.error(ObStepResultError(ObErrorCode.FACE_NOT_ID_OR_TOKEN_FOUND.value()))
            sendFinishProcessBAMEvent()
            if(!finish){
                Log.e("sdkdebug", " init")
                activity.finish()
            }
        }
    }

    fun setDisconnectedByMe(disconnectedByMe: Boolean) {
        this.disconnectedByMe = disconnectedByMe
    }

    /**
     * If stopCamera left the stop flag set, this clears it and returns true without touching the
     * detector. Otherwise the result is whether the face detector is operational.
     */
    override fun startCamera(): Boolean {
        return if (stopCameraState) {
            stopCameraState = false
            true
        } else {
            setUpFaceDetector()
        }
    }
    /**
     * Set by stopCamera and cleared by releaseCamera and startCamera; isStart reports the opposite
     * value.
     */
    private var stopCameraState = false

    override fun isStart(): Boolean {
        return !stopCameraState
    }

    /**
     * Builds the detector once and reuses it on later calls. It returns false, and logs, while the
     * detector's dependencies are not available; ObCore.dobLog!! throws if no logger is
     * configured.
     */
    private fun setUpFaceDetector(): Boolean{
        graphicOverlay.setCameraInfo(1, 1, PREVIEW_WIDTH, PREVIEW_HEIGHT, 1)
        graphicOverlay.clear()

        if (faceDetector == null) {
            faceDetector = FaceDetector.Builder(activity).build()
        }

        if (faceDetector?.isOperational == true) {
            return true
        }
        ObCore.dobLog!!.error(TAG, "Face detector dependencies are not yet available.")
        return false
    }

    override fun getFrame(frameId: Int):YuvImage {
        TODO("Not yet implemented")
    }

    override fun next(result : ObStepResult) {
        obRouter.next(result, true, ObStep.ObStepType.VIDEO_SELFIE, null)
    }
    override fun next() {
        Log.e("sdkdebug", " next() finish()")
        obRouter.next(null, true, ObStep.ObStepType.VIDEO_SELFIE, null)
    }

    override fun error(code: Int, description: String?) {
        Log.e("sdkdebug", " obrouter.erro 2")
        obRouter.error(ObStepResultError(code,description))
    }

    /**
     * Marking verification as done and recording as started changes how later
     * onVerificationSuccess and disconnect calls behave.
     */
    override fun finished() {
        verificationSuccess = true
        recStarted = true
        releaseCamera()
    }

    /**
     * Switches the activity to percent mode, then keeps the bitmap for routing. The image is
     * encoded as a quality-100 JPEG, stored in ObCore.facialScanResult, and base64 encoded without
     * line breaks for the selfie upload. This presenter receives the upload's progress and result
     * callbacks.
     */
    override fun sendEvidence(bitmap: Bitmap) {
        activity.setModePercent()
        bitmapObtained = bitmap
        val jpgImage = ImageUtils.bitmapToJPEGByteArray(bitmap, 100)
        ObCore.facialScanResult = jpgImage
        val convertedImageToBase64 = Base64.encodeToString(jpgImage, Base64.NO_WRAP)
        dobBackend.uploadFile(this,
                DoBBackend.TypeFile.TYPE_FILE_SELFIE, convertedImageToBase64, ObCore.userId, ObCore.tokenAuth)
    }

    override fun onResetProgressUploadFile() {
        activity.updatePercent(0)
    }

    override fun updateProgressUploadFile(percentage: Int) {
        activity.updatePercent(percentage)
    }

    /**
     * Upload failure: logs the backend message, routes SEND_FACE_ERROR, reports the step as failed
     * with the backend error code, and closes the activity.
     */
    override fun onUploadFileError(errorCode: ErrorCode) {
        dobLog!!.error(TAG, errorCode.getMessageFromOfErrorCode(activity))
        sendFinishProcessBAMEvent()
        error(ObErrorCode.SEND_FACE_ERROR.value(),null)
        ObCore.workflowListener?.onStepFinish(false, ObStep.ObStepType.VIDEO_SELFIE, errorCode)
        Log.e("sdkdebug", " onUploadFileError()")
        activity.finish()
    }

    /**
     * The workflow listener hears of success at once. Routing and closing the activity wait 1000
     * ms, so the check mode set through runOnUiThread stays visible. Handler() binds to the looper
     * of the thread running this callback.
     */
    override fun onUploadFileFinish(jsonResponse: String) {
        val bam = ObCore.obBAM!!
        bam.finish(ObScreen.VIDEO_CAPTURE)
        activity.runOnUiThread { activity.setModeCheck() }
        Handler().postDelayed({
            if(!interactWithSaas){
                obRouter.next(null, true, ObStep.ObStepType.VIDEO_SELFIE, null)
            }else{
                val result = ObFaceDetectorStep.ObFaceDetectorResult(bitmapObtained!!)
                obRouter.next(result, true, ObStep.ObStepType.VIDEO_SELFIE, null)
            }
            Log.e("sdkdebug", " onUploadFileFinish()")
            activity.finish()
        }, 1000L)
        ObCore.workflowListener?.onStepFinish(true, ObStep.ObStepType.VIDEO_SELFIE, null)
    }

    override fun sendFinishProcessBAMEvent() {
    }

    /**
     * Recording could not start: clears recStarted, hides the progress, routes a channel
     * connection error and closes the activity.
     */
    override fun onStartRecError() {
        recStarted = false
        activity.dismissProgress()
        Log.e("sdkdebug", " obrouter.erro 4")
        obRouter.error(ObStepResultError(ObErrorCode.FACE_CHANNEL_CONNECTION_ERROR.value()))
        sendFinishProcessBAMEvent()
        Log.e("sdkdebug", " onStartRecError()")
        activity.finish()
    }

    /**
     * Recording could not stop: unregisters the activity listener, routes a channel connection
     * error, reports failure to the workflow listener and closes the activity.
     */
    override fun onStopRecError() {
        recStarted = true
        activity.unregisterListener()
        Log.e("sdkdebug", " obrouter.erro 5")
        obRouter.error(ObStepResultError(ObErrorCode.FACE_CHANNEL_CONNECTION_ERROR.value()))
        sendFinishProcessBAMEvent()
        releaseCamera()
        ObCore.workflowListener?.onStepFinish(false, ObStep.ObStepType.VIDEO_SELFIE, null)
        Log.e("sdkdebug", " onStopRecError()")
        activity.finish()
    }

    override fun keepAlive() {
    }

    override fun onStopRecSuccess() {
        recStarted = false
    }

    override fun startRec() {
    }

    override fun stopRec() {
        if (!recStarted) onStopRecSuccess()
    }

    /**
     * Without SaaS interaction and with a bitmap in hand, the bitmap is routed after the 3-second
     * delay. In every other case the presenter disconnects and uploads ObCore.largeData, which
     * throws if it is null. Either way the step is reported as successful right away.
     */
    override fun onVerificationSuccess() {
        if(!verificationSuccess) {
            verificationSuccess = true
            dobLog!!.debug(TAG, "verificationOk")
            activity.dismissProgress()
            activity.verificationSuccess()

            if (!interactWithSaas && bitmapObtained != null) {
                Handler().postDelayed({
                    val result = ObFaceDetectorStep
                            .ObFaceDetectorResult(bitmapObtained!!)
                    obRouter.next(result, true, ObStep.ObStepType.VIDEO_SELFIE, null)
                    Log.e("sdkdebug", " onVerificationSuccess()")
                    activity.finish()
                }, SEPBLAC_NEXT_ACTION_DELAY_TICKS * 1000L)

            } else{
                // Set before disconnect() so that processCompleted is already true when the
                // resulting channel or peer-closed callbacks arrive; they are then not treated as
                // failures.
                disconnectedByMe = true
                this.disconnect()
                sendEvidence(ObCore.largeData!!)
            }
            ObCore.workflowListener?.onStepFinish(true, ObStep.ObStepType.VIDEO_SELFIE, null)
        }
    }

    override fun onStartRecSuccess() {
        recStarted = true
        activity.onStartRec()
    }

    /**
     * Verification rejection is reported to the router as FACE_CHANNEL_CONNECTION_ERROR, the same
     * code used for connection failures.
     */
    override fun onVerificationFailed() {
        dobLog!!.debug(TAG, "verificationFailed")
        activity.dismissProgress()
        Log.e("sdkdebug", " obrouter.erro 6")
        obRouter.error(ObStepResultError(ObErrorCode.FACE_CHANNEL_CONNECTION_ERROR.value()))
        sendFinishProcessBAMEvent()
        Log.e("sdkdebug", " onVerificationFailed()")
        activity.finish()
    }

    /**
     * The BAM finish event is sent only for an unexpected close that happens after recording
     * started. The activity is unregistered and notified in every case.
     */
    override fun onPeerConnectionClosed() {
        dobLog!!.error(TAG, "onPeerConnectionClosed")

        if(!processCompleted && recStarted)
            sendFinishProcessBAMEvent()

        activity.unregisterListener()
        activity.onDisconnect()
    }

    /**
     * True once this side has disconnected or a valid image was captured. The getter is
     * synchronized because callbacks may read it from other threads.
     */
    private val processCompleted: Boolean
        @Synchronized get() = disconnectedByMe || isCaptureValidImage

    override fun isProcessCompleted(): Boolean {
        return processCompleted
    }

    /**
     * Channel errors are ignored once the process is complete. Before that, they add a
     * WEBRTC_ERROR event to BAM, route a connection error and close the activity.
     */
    override fun onChannelError(description: String?) {
        if(!processCompleted) {
            val bam = ObCore.obBAM!!
            bam.addEvent(ObEvents.WEBRTC_ERROR, "Hubo un error en el canal de comunicación: $description")
            Log.e("sdkdebug", " obrouter.erro 7")
            obRouter.error(ObStepResultError(ObErrorCode.FACE_CHANNEL_CONNECTION_ERROR.value()))
            sendFinishProcessBAMEvent()
            Log.e("sdkdebug", " onChannelError()")
            activity.finish()
        }
    }

    override fun stopCamera() {
        stopCameraState = true
    }

    override fun releaseCamera() {
        stopCameraState = false
    }

    override fun isReadyToCapture(): Boolean {
        return readyToCapture
    }

    override fun setReadyToCapture(readyToCapture: Boolean) {
        this.readyToCapture = readyToCapture
    }

    /**
     * If recording is active, it is stopped and the camera released. Otherwise the activity is
     * told about the disconnect directly.
     */
    override fun disconnect() {
        finish = true
        if(recStarted) {
            stopRec()
            releaseCamera()
        } else activity.onDisconnect()
    }

    /**
     * Releases the detector and the speech synthesizer and clears the detector reference; a later
     * startCamera builds a new detector.
     */
    override fun onDestroy() {
        releaseCamera()
        faceDetector?.release()
        faceDetector = null
        speechSynthesizer.release()
    }

    /**
     * Each spoken prompt starts 1000 ms after the request.
     */
    override fun speechVoice(voiceStep: SpeechSynthesizer.VoiceStep) {
        Handler().postDelayed({
            speechSynthesizer.speech(voiceStep)
        }, 1000L)
    }

    /**
     * Marks a valid capture, which makes processCompleted true, before telling the activity that
     * face detection succeeded.
     */
    override fun stopSelfieVideo() {
        isCaptureValidImage = true
        releaseCamera()
        activity.successFaceDetection()
    }
}
