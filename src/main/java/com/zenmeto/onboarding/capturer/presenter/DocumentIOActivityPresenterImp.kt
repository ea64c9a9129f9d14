/*
 * Presenter for a document-capture screen. It takes scanner callbacks (edges, first frame,
 * processing, detection, errors) and passes them to the view. When a card is detected, it either
 * routes straight to the next step or hands the image to the view, depending on
 * `interactWithSaas`. `sendEvidence` turns the captured bitmap into JPEG bytes, stores them in
 * `ObCore` by evidence type, Base64-encodes them and uploads them through a backend client that is
 * built lazily. The backend's progress, finish and error callbacks report to the listener, emit
 * events and status changes, and then call the router and close the view. The lifecycle methods
 * open and close BAM screen tracking, and a `Timer` drives `ObTimerTask` for the step timeout.
 */
package com.zenmeto.onboarding.capturer.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Base64

import com.zenmeto.dobbackend.DoBBackend
import com.zenmeto.dobbackend.DoBBackendImp
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.capturer.Capturer
import com.zenmeto.onboarding.capturer.entity.Constants
import com.zenmeto.onboarding.capturer.entity.Util
import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo
import com.zenmeto.onboarding.capturer.protocol.DocumentIOContract
import com.zenmeto.onboarding.capturer.view.custom.DocumentScanner
import com.zenmeto.onboarding.commons.entity.BottomBarMode
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.ObStepResultError
import com.zenmeto.onboarding.commons.entity.step.doc.ObDocCaptureStep
import com.zenmeto.onboarding.commons.entity.workflow.OBEventsDelegate
import com.zenmeto.onboarding.commons.presenter.ObTimerTask
import com.zenmeto.onboarding.commons.router.ObRouter
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

import java.util.Timer

import kotlin.properties.Delegates

/**
 * One object serves as the scanner callback, the presenter contract, both backend upload listeners
 * and the timer listener, so `this` is what gets passed to `DocumentScanner`, `DoBBackend` and
 * `ObTimerTask`.
 */
class DocumentIOActivityPresenterImp constructor(val view: DocumentIOContract.View,
												 val context: Context,
												 val docCaptureObject: ObDocCaptureStep.DocCaptureObject,
												 val listener: DocumentIOContract.Presenter.CardIOActivityPresenterListener) : Capturer.View, DocumentIOContract.Presenter,
        DoBBackend.DoBBackendListener.UploadAndCheckFileListener, DoBBackend.DoBBackendListener.UploadFileListener, ObTimerTask.TimerTaskListener {

	private val logTag: String = DocumentIOActivityPresenterImp.TAG
	/**
	 * Built on the first upload only. `init` runs once, with the environment and bearer read at
	 * that moment. Any `OBConfig.environment` not listed falls back to `DES`.
	 */
	private val dobackend: DoBBackend by lazy {
		val envi: DoBBackend.Environment = when (OBConfig.environment) {
			OBConfig.Environment.DEMO -> DoBBackend.Environment.DEMO
			OBConfig.Environment.DES -> DoBBackend.Environment.DES
			OBConfig.Environment.PRE -> DoBBackend.Environment.PRE
			OBConfig.Environment.API -> DoBBackend.Environment.API
			OBConfig.Environment.PRO -> DoBBackend.Environment.PRO
            else -> DoBBackend.Environment.DES
        }
        DoBBackendImp.init(envi, OBConfig.bearer)
    }
    /**
     * The lazy scanner reads this on first access, so it must be set before `getDocummentScanner`
     * is first called, or the scanner gets 0.
     */
    override var frameOrientation: Int = 0
    private var scanSide: Int by Delegates.notNull<Int>()
    private val speechSynthesizer = SpeechSynthesizer(context)
    /**
     * Created on first access with this presenter as its callback target, so every scanner event
     * below arrives here.
     */
    private val documentScanner: DocumentScanner by lazy {
        DocumentScanner(context, this, this.frameOrientation, docCaptureObject.evidenceType)
    }
    /**
     * Byte length of the last JPEG built by `sendEvidence`. For example, a 250,000-byte image
     * gives 250000.0.
     */
    private var totalSizeEvidence: Double = 0.0
    /**
     * Null until `sendEvidence` picks a branch. The upload callbacks use it to choose front or
     * back events and pass it to `onStepFinish`.
     */
    var typeStep: ObStep.ObStepType? = null
    override fun getDocummentScanner(): DocumentScanner = this.documentScanner
    /**
     * Both `setInteractiveMessageType` and `setUiInteractiveMessages` write this field, and the
     * last writer wins.
     */
    private var interactiveMessageType: Int = 2
    override fun getInteractiveMessageType(): Int = interactiveMessageType
    override fun setInteractiveMessageType(m: Int) {
        interactiveMessageType = m
    }


    /**
     * Set in `onCardDetected`. Later read by `sendEvidence` and by the delayed routing in
     * `onUploadFileFinish`.
     */
    private var imageCaptured: Bitmap? = null
    private var detectionTimer: Timer? = null

    /**
     * Set to true by `processingImage`. `onExpired` checks it so that timeouts arriving after
     * processing has begun do nothing.
     */
    private var capturedImage: Boolean = false
    override fun getCapturedImage(): Boolean = capturedImage
    override fun setCapturedImage(b: Boolean) {
        capturedImage = b
    }
    /**
     * Guards `finished(error)` so that the router gets only one timer-driven error for this
     * screen.
     */
    private var finish: Boolean = false

    override fun sendEvidence() {
        val evidenceType = docCaptureObject.evidenceType
        // JPEG at quality 100. The result is null when no card has been detected yet.
        val bytesImageSaved: ByteArray? = imageCaptured?.let { ImageUtils.bitmapToJPEGByteArray(input = it, qa = 100) }
        // With no captured image, the `!!` throws a `NullPointerException` here, before any upload
        // starts.
        this.totalSizeEvidence = bytesImageSaved?.size?.toDouble()!!
        val typeFile: DoBBackend.TypeFile
        val fileToSend: String
        // Matches the raw int `evidenceType` against each enum's value. Each branch stores the
        // bytes in an `ObCore` slot and picks the backend file type and the `typeStep` used later
        // by the callbacks.
        when (evidenceType) {
            ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT.value -> {
                ObCore.scanFront = bytesImageSaved
                typeFile = DoBBackend.TypeFile.TYPE_FILE_FRONT
                // `NO_WRAP` gives one Base64 line with no line breaks.
                fileToSend = Base64.encodeToString(ObCore.scanFront, Base64.NO_WRAP)
				typeStep = ObStep.ObStepType.ID_FRONT
            }
            ObDocCaptureStep.EvidenceType.DOCUMENT_BACK.value -> {
                ObCore.scanBack = bytesImageSaved
                typeFile = DoBBackend.TypeFile.TYPE_FILE_BACK
                fileToSend = Base64.encodeToString(ObCore.scanBack, Base64.NO_WRAP)
                typeStep = ObStep.ObStepType.ID_BACK
			}
			ObDocCaptureStep.EvidenceType.PASSPORT.value -> {
				ObCore.scanPassport = bytesImageSaved
				typeFile = DoBBackend.TypeFile.TYPE_FILE_PASSPORT
				fileToSend = Base64.encodeToString(ObCore.scanPassport, Base64.NO_WRAP)
				typeStep = ObStep.ObStepType.PASSPORT
			}
			ObDocCaptureStep.EvidenceType.CERTIFICATE.value -> {
				ObCore.scanPassport = bytesImageSaved
				typeFile = DoBBackend.TypeFile.TYPE_CERTIFICATE
				fileToSend = Base64.encodeToString(ObCore.scanPassport, Base64.NO_WRAP)
				typeStep = ObStep.ObStepType.CERTIFICATE
			}
			else -> {
				// An unrecognised evidence type ends the step with `DOC_DETECTED_ERROR_RESULT`,
				// and nothing is uploaded.
				this.onCardDetectedError("Could not find preset scanSide")
				return
			}
		}

        // Upload-and-check also sends `ObCore.identifiers`. Its callbacks below delegate to the
        // plain upload handlers, so both modes end the same way.
        if(OBConfig.uploadAndCheck) {
            this.dobackend.uploadAndCheckFile(this, typeFile, fileToSend, ObCore.identifiers, ObCore.userId, ObCore.tokenAuth)
        } else {
            this.dobackend.uploadFile(this, typeFile, fileToSend, ObCore.userId, ObCore.tokenAuth)
        }
    }

    /**
     * Opens the BAM screen that matches the evidence type. Other types open none. `obBAM` must
     * already be set, or the `!!` throws.
     */
    override fun onCrateActivity() {
        ObCore.dobLog?.debug(logTag, "onCreate()")
        val evidenceType: ObDocCaptureStep.EvidenceType = ObDocCaptureStep.EvidenceType.EvidenceTypeFromInt(docCaptureObject.evidenceType)
        when(evidenceType){
            ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT -> ObCore.obBAM!!.start(ObScreen.OBVERSE_CAPTURE)
            ObDocCaptureStep.EvidenceType.DOCUMENT_BACK -> ObCore.obBAM!!.start(ObScreen.REVERSE_CAPTURE)
            ObDocCaptureStep.EvidenceType.PASSPORT -> ObCore.obBAM!!.start(ObScreen.PASSPORT_CAPTURE)
            ObDocCaptureStep.EvidenceType.CERTIFICATE -> ObCore.obBAM!!.start(ObScreen.CERTIFICATE_CAPTURE)
            else -> {}
        }
    }

    /**
     * Reports `START` for the step type decoded from `stepTypeValue`. `onFinishActivity` reports
     * the matching `END`.
     */
    override fun onStartActivity() {
        ObCore.obStatusChanged.onStatusChanged(ObStatusInfo(ObStep.ObStepType.getFromValue(docCaptureObject.stepTypeValue), ObStatusInfo.State.START))
    }

    override fun onPauseActivity() {
        ObCore.dobLog!!.info(logTag, "onPause()")
        // Stopping here means a resumed screen needs `startTimer` again before timeouts fire.
        this.stopTimer()
    }

    override fun onDestroyActivity() {
        this.speechSynthesizer.release()
    }

    override fun speech(voiceStep: SpeechSynthesizer.VoiceStep) {
        this.speechSynthesizer.speech(voiceStep)
    }

    /**
     * Closes the same BAM screen that `onCrateActivity` opened, then reports `END` and releases
     * speech. `onDestroyActivity` releases speech too, so release can run twice.
     */
    override fun onFinishActivity() {
        val evidenceType: ObDocCaptureStep.EvidenceType = ObDocCaptureStep.EvidenceType.EvidenceTypeFromInt(docCaptureObject.evidenceType)
        when(evidenceType){
            ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT -> ObCore.obBAM!!.finish(ObScreen.OBVERSE_CAPTURE)
            ObDocCaptureStep.EvidenceType.DOCUMENT_BACK -> ObCore.obBAM!!.finish(ObScreen.REVERSE_CAPTURE)
            ObDocCaptureStep.EvidenceType.PASSPORT -> ObCore.obBAM!!.finish(ObScreen.PASSPORT_CAPTURE)
            ObDocCaptureStep.EvidenceType.CERTIFICATE -> ObCore.obBAM!!.finish(ObScreen.CERTIFICATE_CAPTURE)
            else -> {}
        }
        ObCore.obStatusChanged.onStatusChanged(ObStatusInfo(ObStep.ObStepType.getFromValue(docCaptureObject.stepTypeValue), ObStatusInfo.State.END))
        this.speechSynthesizer.release()

    }

    override fun startTimer() {
        // The task gets `stepMaxTimeout` and this presenter as its listener. It runs at once and
        // then every 1000 ms.
        val timertask: ObTimerTask = ObTimerTask(OBConfig.stepMaxTimeout.toLong(), this)
        // A fresh `Timer` is built on each start, because a `java.util.Timer` cannot schedule
        // again after `cancel`.
        detectionTimer = Timer()
        detectionTimer!!.schedule(timertask, 0, 1000L)
    }

    override fun stopTimer() {
        detectionTimer?.cancel()
    }

    override fun onResetProgressUploadFile() {
        this.listener.onUpdateProgress(0)
    }

    /**
     * Percentages go to the listener unchanged. The reset callbacks send 0 through the same path.
     */
    override fun updateProgressUploadFile(percentage: Int) {
        this.listener.onUpdateProgress(percentage)
    }

    override fun onUploadFileError(errorCode: ErrorCode) {
        // Only front and back steps emit delegate error events. Passport and certificate errors
        // skip straight to the status change.
        when (typeStep){
            ObStep.ObStepType.ID_FRONT -> ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_FRONT_CAPTURE_ERROR)
            ObStep.ObStepType.ID_BACK -> ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_BACK_CAPTURE_ERROR)
            else -> {}
        }
        ObCore.obStatusChanged.onStatusChanged(ObStatusInfo(ObStep.ObStepType.getFromValue(docCaptureObject.stepTypeValue), ObStatusInfo.State.ERROR_UPLOAD_FILE))

        // Document-check codes map to `CHECK_DOC_ERROR` only in upload-and-check mode. For
        // example, `BAD_QUALITY_IMAGE` with `uploadAndCheck` false falls through to
        // `SEND_DOC_ERROR`.
        if(OBConfig.uploadAndCheck && (errorCode.code == ErrorCode.DOCUMENT_NOT_IDENTIFIED
                        || errorCode.code == ErrorCode.FORBIDDEN_EVIDENCE || errorCode.code == ErrorCode.NO_COINCIDENCE_BACK_FRONT
                        || errorCode.code == ErrorCode.EXPIRED_DOCUMENT || errorCode.code == ErrorCode.BAD_QUALITY_IMAGE
                        || errorCode.code == ErrorCode.NEW_DEVICE_ERROR_MALFORMED_URL || errorCode.code == ErrorCode.NEW_DEVICE_ERROR_CONEXION_FAILED
                        || errorCode.code == ErrorCode.NEW_DEVICE_JSON_EXCEPTION || errorCode.code == ErrorCode.ID_SERVICE_MALFORMED_URL)) {
            this.getObRouter().error(ObStepResultError(ObErrorCode.CHECK_DOC_ERROR.value()))
        } else if(errorCode.code == ErrorCode.ID_SERVICE_YOUNGER_USER){
            this.getObRouter().error(ObStepResultError(ObErrorCode.YOUNGER_USER.value()))
        } else {
            this.getObRouter().error(ObStepResultError(ObErrorCode.SEND_DOC_ERROR.value()))
        }

        // The workflow listener hears of the failure before the view closes. On this path the
        // router has already received its error.
        ObCore.workflowListener?.onStepFinish(false, typeStep, errorCode)
        this.view.finishView()
    }

    override fun onUploadFileFinish(jsonResponse: String) {
        // Sent events are emitted only for front and back steps, as in the error path.
        when (typeStep){
            ObStep.ObStepType.ID_FRONT -> ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_FRONT_CAPTURE_SENT)
            ObStep.ObStepType.ID_BACK -> ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_BACK_CAPTURE_SENT)
            else -> {}
        }
        this.view.onUploadFinish()
        ObCore.obStatusChanged.onStatusChanged(ObStatusInfo(ObStep.ObStepType.getFromValue(docCaptureObject.stepTypeValue), ObStatusInfo.State.UPLOADED))
        // Routing to the next step waits 1000 ms on the main thread after view.onUploadFinish.
        // onStepFinish below runs before this delayed block.
        Handler(Looper.getMainLooper()).postDelayed({
            // Built inside the delayed block, so it uses whatever `imageCaptured` holds when the
            // block runs, 1000 ms later.
            val documentCaptureObject: ObDocCaptureStep.DocCaptureResultObject = ObDocCaptureStep.DocCaptureResultObject(this.imageCaptured, ObDocCaptureStep.EvidenceType.EvidenceTypeFromInt(docCaptureObject.evidenceType))
            this.getObRouter().next(documentCaptureObject, true, ObStep.ObStepType.getFromValue(docCaptureObject.stepTypeValue), this.imageCaptured)
            this.view.finishView()
        }, 1000L)
        ObCore.workflowListener?.onStepFinish(true, typeStep, imageCaptured)
    }

    override fun onResetProgressUploadAndCheckFile() {
        this.listener.onUpdateProgress(0)
    }

    override fun updateProgressUploadAndCheckFile(percentage: Int) {
        this.listener.onUpdateProgress(percentage)
    }

    override fun onUploadAndCheckFileError(errorCode: ErrorCode) {
        // Upload-and-check errors share every step of the plain upload error handling, including
        // the error-code mapping.
        this.onUploadFileError(errorCode)
    }

    override fun onUploadAndCheckFileFinish(jsonResponse: String) {
        this.onUploadFileFinish(jsonResponse)
    }


//region TimerTaskListener
    override fun onExpired() {
        // Timeouts count only before a capture is being processed. Outside `PHOTO` mode the user
        // is shown the camera-button instructions. In `PHOTO` mode a `TIMEOUT` BAM event is
        // recorded.
        if(!this.capturedImage) {
            when {
                this.view.bottomBarFragmentMode != BottomBarMode.PHOTO -> {
                    this.view.showCameraButtonInstructions()
                }
                else -> {
                    ObCore.obBAM!!.addEvent(ObEvents.TIMEOUT)
                }
            }
        }
    }

    override fun finished(error: ObErrorCode) {
        // The first call routes the error and closes the view, and later calls are ignored. The
        // scanner's no-argument `finished` below does not check this flag.
        if (!this.finish) {
            this.finish = true
            this.getObRouter().error(ObStepResultError(error.value()))
            view.finishView()
        }
    }
//endregion


//region events from the card scanner
    override fun finished() {
        // A scanner interruption always routes `DOC_SCAN_INTERRUPTED` and closes the view.
        this.getObRouter().error(ObStepResultError(ObErrorCode.DOC_SCAN_INTERRUPTED.value()))
        this.view.finishView()
    }

    override fun onTick(ticks: Long) {
        this.view.onTick(ticks)
    }

    override fun onEdgeUpdate(detectionInfo: DetectionInfo) {
        this.view.onEdgeUpdate(detectionInfo)
    }

    override fun onCardDetected(resultBitmap: Bitmap) {
        // Stored before any branching, so `sendEvidence` can find it even when routing goes the
        // other way.
        this.imageCaptured = resultBitmap
        val returnIntent = Intent()
        Util.writeCapturedHDCardImage(returnIntent, resultBitmap)

        if (this.imageCaptured == null) {
            this.onCardDetectedError("Could not find result bitmap")

        } else {
            ObCore.dobLog?.debug(logTag, "onCardDetected()")
            this.view.onCardDetected(this.imageCaptured!!)

            // With `interactWithSaas` at 0, the result is routed at once with no upload and the
            // view closes. Otherwise the image goes to `view.fragmentActive`, and uploading waits
            // for `sendEvidence`.
            if(docCaptureObject.interactWithSaas == 0.toByte()){
                val evidenceType: ObDocCaptureStep.EvidenceType = ObDocCaptureStep.EvidenceType.EvidenceTypeFromInt(docCaptureObject.evidenceType)
                val documentCaptureObject: ObDocCaptureStep.DocCaptureResultObject = ObDocCaptureStep.DocCaptureResultObject(resultBitmap, evidenceType)
                this.getObRouter().next(documentCaptureObject, true, ObStep.ObStepType.getFromValue(docCaptureObject.stepTypeValue), this.imageCaptured)
                this.view.finishView()
            } else {
                this.view.fragmentActive(this.imageCaptured!!)
            }
        }

    }

    override fun processingImage() {
        // Set before the timer stops, so a tick that is already running sees the capture and skips
        // timeout handling.
        this.capturedImage = true
        this.stopTimer()
        // Only `DOCUMENT_BACK` gets `PROCESSING_BACK`. Front, passport, certificate and any other
        // type show `PROCESSING_FRONT`.
        when(docCaptureObject.evidenceType) {
            ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT.value -> {
                this.view.changeBottomBarFragmentMode(BottomBarMode.PROCESSING_FRONT)
            }
            ObDocCaptureStep.EvidenceType.DOCUMENT_BACK.value -> {
                this.view.changeBottomBarFragmentMode(BottomBarMode.PROCESSING_BACK)
            }
            else -> {
                this.view.changeBottomBarFragmentMode(BottomBarMode.PROCESSING_FRONT)
            }
        }

    }

    override fun vibrate() {
        try {
            // A failed cast or a missing service lands in the catch, so failing to vibrate only
            // logs a warning and never stops capture.
            val v: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val VIBRATE_PATTERN: LongArray = Constants.VIBRATE_PATTERN
            // "-1" = don't repeat VIBRATE_PATTERN.
            v.vibrate(VIBRATE_PATTERN, -1)
        } catch (e: Exception) {
            ObCore.dobLog?.warning(logTag, "Exception while attempting to vibrate: " + e)
        }
    }

    override fun setUiInteractiveMessages(interactiveMessageType: Int) {
        this.interactiveMessageType = interactiveMessageType
    }

    override fun onFirstFrame(frameOrientation: Int) {
        ObCore.dobLog!!.debug(logTag, "onFirstFrame($frameOrientation)")
        this.view.onFirstFrame(frameOrientation)
    }

    override fun setUiToDetectionSuccess() {
        this.view.setUiToDetectionSuccess()
    }

    override fun onCardDetectedError(msg: String) {
        // Every scanner-side error routes the same code, `DOC_DETECTED_ERROR_RESULT`, and closes
        // the view.
        this.getObRouter().error(ObStepResultError(ObErrorCode.DOC_DETECTED_ERROR_RESULT.value()))
        this.view.finishView()
    }

//endregion

    override fun sendBAMEvent(event: ObEvents, description: String) {
        // An empty description records the bare event rather than an event with a blank
        // description.
        if(description?.isNotEmpty() == true){
            ObCore.obBAM?.addEvent(event, description)
        } else {
            ObCore.obBAM?.addEvent(event)
        }

    }

    companion object {
        /**
         * Used as the log tag for every log line this presenter writes.
         */
        val TAG = "DocumentIOActivityPresenterImp"
    }
}
