/*
 * Drives the MRZ capture screen by wiring the camera preview, the image-processing interactor,
 * speech prompts and a timeout timer. Camera frames are cropped to the overlay's card guide and
 * sent for recognition; onProcess accepts a result whose document type matches the configured MRZ
 * type, stops camera, processing and timer, stores the MRZ in ObCore and uploads it as Base64
 * JSON. Upload callbacks report to the workflow listener and then advance the router or report an
 * error, finishing the activity either way. onResumeActivity and onPauseActivity start and stop
 * the camera and timer together.
 */
package com.zenmeto.onboarding.mrz.presenter

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.util.Base64
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.zenmeto.dobbackend.DoBBackend.DoBBackendListener.UploadFileListener
import com.zenmeto.dobbackend.DoBBackend.Environment
import com.zenmeto.dobbackend.DoBBackend.TypeFile
import com.zenmeto.dobbackend.DoBBackendImp
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.capturer.entity.mrz.MRZData
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.presenter.ObTimerTask
import com.zenmeto.onboarding.commons.presenter.ObTimerTask.TimerTaskListener
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.mrz.interactors.ProcessImageInteractor
import com.zenmeto.onboarding.mrz.interactors.ProcessImageInteractor.ProcessImageListener
import com.zenmeto.onboarding.mrz.model.DocumentResult
import com.zenmeto.onboarding.mrz.model.DocumentResult.DocumentType
import com.zenmeto.onboarding.mrz.protocol.MrzContract
import com.zenmeto.onboarding.mrz.view.Camera2PreviewImp
import com.zenmeto.onboarding.mrz.view.CameraPreview
import com.zenmeto.onboarding.mrz.view.CameraPreview.CameraPreviewListener
import com.zenmeto.onboarding.mrz.view.OverlayMRZCapturerView
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer.VoiceStep
import com.zenmeto.pruebaocr.interactors.ProcessImageInteractorImp
import com.zenmeto.pruebaocr.view.MrzReaderActivity

import java.nio.charset.Charset
import java.util.Timer

class MrzReaderActivityPresenterImp(
    private val viewListener: MrzContract.View.ViewListener,
    private val activity: MrzReaderActivity,
    private val displayMetrics: DisplayMetrics,
    private val context: Context,
    textureView: TextureView,
    private val framePreview: FrameLayout,
    captureZone: OverlayMRZCapturerView,
    view: MrzContract.View
) :
    MrzContract.Presenter, CameraPreviewListener,
    ProcessImageListener, UploadFileListener, TimerTaskListener {
    /**
     * Request code matched in onRequestPermisionResult; any result carrying it is handled as a
     * rejection without reading grantResults.
     */
    private val PERMISSIONS_CAMERA_STORAGE = 19120

    // ATRIBUTOS
    private val textureView: TextureView
    private val captureZone: OverlayMRZCapturerView
    /**
     * Mirrors the camera's flash state; only the onFlashLigthOn/Off callbacks change it, not
     * flashButtonClick.
     */
    private var flashLightState: FlashLightState
    val cameraPreview: CameraPreview

    // INTERACTORES
    private val speechSynthesizer: SpeechSynthesizer
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * presenter, and the delayed speech prompts run there.
     */
    private val speechHandler = Handler()
    private val processImageInteractor: ProcessImageInteractor

    // ROUTER
    private val obRouter: ObRouter
    private val view: MrzContract.View
    var mrz: MRZData? = null
    /**
     * Replaced on each startTimer, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private var detectionTimer: Timer

    // state
    var lastDocumentoDetectado: DocumentType
    override fun onPauseActivity() {
        // detener camara
        cameraPreview.release()

        // cancelar timer
        stopTimer()
    }

    override fun onResumeActivity() {
        // resume camera
        cameraPreview.connect()
        startTimer()
    }

    override fun onRequestPermisionResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the camera request code is handled here; every other code is passed back to the
        // activity.
        when (requestCode) {
            PERMISSIONS_CAMERA_STORAGE -> {
                // registro evento
                ObCore.obBAM?.addEvent(ObEvents.REJECT_PERMISSIONS, "El usuario ha rechazado los permisos de cámara")
                // ir a resultado error
                ObRouter().error(ObStepResultError(ObErrorCode.PERMISSIONS_CAMERA_STORAGE.value()))
                activity.finish()
            }
            else -> activity.onRequestPermissionsResult(requestCode, permissions.requireNoNulls(), grantResults)
        }
    }

    override fun onActivityCreate() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // Opens the analytics screen for the configured type: TD1 counts as ID capture, and any
        // other type counts as passport capture.
        ObCore.obBAM
            ?.start(if (OBConfig.mrzType === MRZTypes.TD1) ObScreen.MRZ_ID_CAPTURE else ObScreen.MRZ_PASSPORT_CAPTURE)
    }

    override fun flashButtonClick() {
        if (flashLightState == FlashLightState.OFF) {
            cameraPreview.turnFlashLigthOn()
        } else {
            cameraPreview.turnFlashLigthOff()
        }
    }

    private fun startTimer() {
        // Cancels any running timer first, so a repeated resume never leaves two timers ticking.
        detectionTimer.cancel()
        detectionTimer = Timer()
        val obTimerTask = ObTimerTask(OBConfig.stepMaxTimeout.toLong(), this)
        // Runs at once and then every 1000 ms; the task is given stepMaxTimeout and this
        // presenter, and expiry arrives in onExpired.
        detectionTimer.schedule(obTimerTask, 0, 1000)
    }

    private fun stopTimer() {
        detectionTimer.cancel()
    }

    override fun onExpired() {
        // Timeout ends the step with MRZ_SCAN_TIMEOUT and closes the screen.
        obRouter.error(ObStepResultError(ObErrorCode.MRZ_SCAN_TIMEOUT.value()))
        activity.finish()
    }

    override fun onTick(ticks: Long) {}

    // CAMERA PREVIEW
    @Synchronized
    override fun onUpdatePreview(preview: Bitmap, rotation: Float) {
        // Runs under the presenter's lock, so overlapping frame callbacks reach the interactor one
        // at a time. The guide edges are truncated to ints before subtracting; for example, left
        // 30.7 and right 330.2 give cropX 30 and cropWidth 300.
        processImageInteractor.processImage(
            preview,
            textureView.width,
            textureView.height,
            captureZone.cardGuidePositions.left.toInt(),
            captureZone.cardGuidePositions.top.toInt(),
            captureZone.cardGuidePositions.right.toInt() - captureZone.cardGuidePositions.left.toInt(),
            captureZone.cardGuidePositions.bottom.toInt() - captureZone.cardGuidePositions.top.toInt(),
            rotation
        )
    }

    override fun onCameraConnectError(message: String) {
        Toast.makeText(context, "Error al conectar la cámara", Toast.LENGTH_SHORT).show()
    }

    override fun onCameraConnectOk() {
        // The prompt plays 3000 ms after the camera connects; types other than TD1 and TD3 get no
        // prompt, and pending prompts are cleared in onDestroyActivity.
        if (OBConfig.mrzType === MRZTypes.TD1) speechHandler.postDelayed(
            { speechSynthesizer.speech(VoiceStep.MRZ_ID) },
            3000
        ) else if (OBConfig.mrzType === MRZTypes.TD3) {
            speechHandler.postDelayed(
                { speechSynthesizer.speech(VoiceStep.MRZ_PASSPORT) },
                3000
            )
        }
    }

    override fun onFlashLigthOn() {
        // The view listener is told to show the flash as on.
        flashLightState = FlashLightState.ON
        viewListener.onFlashButtonEnabled()
    }

    override fun onFlashLigthOff() {
        flashLightState = FlashLightState.OFF
        viewListener.onFlashButtonDisabled()
    }

    // PROCESS IMAGE
    override fun onErrorProcess(error: String) {
        Toast.makeText(context, "Error al procesar la imagen", Toast.LENGTH_SHORT).show()
    }

    override fun onProcess(documentResult: DocumentResult) {
        // Only PASSPORT and ID_CARD pass, and a type equal to lastDocumentoDetectado is ignored,
        // so an accepted document is not uploaded twice.
        if (documentResult.documentType == DocumentType.PASSPORT || documentResult.documentType == DocumentType.ID_CARD) {
            if (documentResult.documentType != lastDocumentoDetectado && documentResult.documentType !== DocumentType.OTHER) {

                // comprobar mrz type
                val mrzType =
                    if (documentResult.documentType === DocumentType.PASSPORT) MRZTypes.TD3 else MRZTypes.TD1
                val mrzLines = documentResult.getMrzLines()

                // save result
                if (mrzLines != null && mrzType === OBConfig.mrzType) {
                    // stop process
                    processImageInteractor.stopProcess()
                    cameraPreview.release()
                    stopTimer()
                    val mrz = MRZData(mrzLines, mrzType)

                    // save docuemnt
                    ObCore.mrzData = mrz

                    // save state
                    lastDocumentoDetectado = documentResult.documentType

                    // upload MRZ data
                    uploadMRZ(mrz)
                }
            }
        }
    }

    private fun uploadMRZ(mrz: MRZData?) {
        // Kept so the success callback can hand the same data to the listener and the router.
        this.mrz = mrz

        // show progress
        activity.showProgress(null)

        // mrz to json
        val jsonMRZ = mrz!!.toJSON()
        // The JSON text is encoded as UTF-8 bytes, then Base64 with NO_WRAP, so the payload is a
        // single line with no newlines.
        val data: ByteArray = jsonMRZ.toString().toByteArray(Charset.forName("UTF-8"))
        val jsonMRZBase64 = Base64.encodeToString(data, Base64.NO_WRAP)

        // llamada al back
        var environment = Environment.DES
        // Maps OBConfig's environment one to one onto the backend enum, keeping DES when nothing
        // matches.
        when (OBConfig.environment) {
            OBConfig.Environment.API -> environment = Environment.API
            OBConfig.Environment.DEMO -> environment = Environment.DEMO
            OBConfig.Environment.DES -> environment = Environment.DES
            OBConfig.Environment.PRE -> environment = Environment.PRE
            OBConfig.Environment.PRO -> environment = Environment.PRO
            else -> {
            }
        }
        // init returns a nullable value that !! dereferences, throwing if it is null; the results
        // come back through this presenter's UploadFileListener methods.
        DoBBackendImp.Companion.init(environment, OBConfig.bearer)!!.uploadFile(
            this,
            TypeFile.TYPE_FILE_DATA_MRZ,
            jsonMRZBase64,
            ObCore.userId,
            ObCore.tokenAuth
        )
    }

    // region Upload Callback
    override fun updateProgressUploadFile(percentage: Int) {}
    override fun onResetProgressUploadFile() {}
    /**
     * Failure path: the step is reported as SEND_EVIDENCES_FATAL_ERROR, the listener gets false
     * with no data, and the screen closes.
     */
    override fun onUploadFileError(errorCode: ErrorCode) {
        // hide progress
        activity.dismissProgress()

        // send step finish
        obRouter.error(ObStepResultError(ObErrorCode.SEND_EVIDENCES_FATAL_ERROR.value()))

        // client callback
        val listener = ObCore.workflowListener
        listener?.onStepFinish(false, ObStepType.MRZ, null)

        // finish
        activity.finish()
    }

    /**
     * Success path: the listener gets true with the uploaded MRZ before the router moves on.
     */
    override fun onUploadFileFinish(jsonResponse: String) {
        // hide progress
        activity.dismissProgress()

        // client callback
        val listener = ObCore.workflowListener
        listener?.onStepFinish(true, ObStepType.MRZ, mrz)

        // next step
        goFoward()
    }

    // endregion
    private fun goFoward() { // goto next step
        // The uploaded MRZ becomes the step result for the router, then this screen closes.
        obRouter.next(null, true, ObStepType.MRZ, mrz)
        activity.finish()
    }

    /**
     * Centres a guide rectangle of the given aspect ratio inside the preview with a 3% margin,
     * with every edge truncated to int.
     */
    override fun getGuideFrame(
        previewWidth: Int,
        previewHeight: Int,
        documentAspectRatio: Float
    ): Rect {
        val rect = Rect()

        // detect orientation
        val orientation = activity.resources.configuration.orientation
        // Landscape first fits the height with 3% margins. Example: 1920x1080 at ratio 1.5 gives
        // cardY 32.4, height 1015.2 and width 1522.8, which fits, so x is 198.6 and the rect is
        // (198, 32, 1721, 1047).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // landscape
            var cardY = previewHeight * .03f
            var cardHeight = previewHeight - 2 * cardY
            var cardWidth = cardHeight * documentAspectRatio
            val cardInitX: Float
            // the card does not fit the width: fit it horizontally instead
            if (cardWidth > previewWidth) {
                cardInitX = previewWidth * .03f
                cardWidth = previewWidth - 2 * cardInitX
                cardHeight = cardWidth / documentAspectRatio
                // The shorter card is centred vertically.
                cardY = (previewHeight - cardHeight) / 2
            } else {
                cardInitX = (previewWidth - cardWidth) / 2
            }
            rect.left = cardInitX.toInt()
            rect.top = cardY.toInt()
            rect.right = (cardInitX + cardWidth).toInt()
            rect.bottom = (cardY + cardHeight).toInt()
        } else { // portrait
            // Portrait always fits the width. Example: 1080x1920 at ratio 1.5 gives x 32.4, width
            // 1015.2, height 676.8 and y 621.6, so the rect is (32, 621, 1047, 1298).
            val cardInitX = previewWidth * .03f
            val cardWidth = previewWidth - 2 * cardInitX
            val cardHeight = cardWidth / documentAspectRatio
            val cardY = (previewHeight - cardHeight) / 2
            rect.left = cardInitX.toInt()
            rect.top = cardY.toInt()
            rect.right = (cardInitX + cardWidth).toInt()
            rect.bottom = (cardY + cardHeight).toInt()
        }
        return rect
    }

    override fun onDestroyActivity() {
        // Drops queued speech prompts before releasing the synthesizer, so none run afterwards.
        speechHandler.removeCallbacksAndMessages(null)
        speechSynthesizer.release()
    }

    /**
     * Reports the given error to the router and lets the view close itself.
     */
    override fun finished(error: ObErrorCode) {
        // go to result
        obRouter.error(ObStepResultError(error.value()))
        view.finishView()
    }

    private enum class FlashLightState {
        ON, OFF
    }

    /**
     * Runs after property initializers such as speechHandler; it shows the texture view and builds
     * the camera preview and interactor with this presenter as listener, so their callbacks land
     * here.
     */
    init {
        flashLightState = FlashLightState.OFF
        this.textureView = textureView
        this.captureZone = captureZone
        this.view = view
        textureView.setVisibility(View.VISIBLE)
        cameraPreview = Camera2PreviewImp(displayMetrics, context, this.textureView, this)
        speechSynthesizer = SpeechSynthesizer(context)
        processImageInteractor = ProcessImageInteractorImp(this)
        obRouter = ObRouter()
        detectionTimer = Timer()
        lastDocumentoDetectado = DocumentType.OTHER
    }
}
