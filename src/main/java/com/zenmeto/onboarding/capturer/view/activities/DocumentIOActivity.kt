package com.zenmeto.onboarding.capturer.view.activities

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.TextView
import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo
import com.zenmeto.onboarding.capturer.presenter.DocumentIOActivityPresenterImp
import com.zenmeto.onboarding.capturer.protocol.DocumentIOContract
import com.zenmeto.onboarding.capturer.view.custom.OverlayDocumentView
import com.zenmeto.onboarding.capturer.view.fragments.DocumentCheckFragmentImp
import com.zenmeto.onboarding.commons.entity.BottomBarItem
import com.zenmeto.onboarding.commons.entity.BottomBarMode
import com.zenmeto.onboarding.commons.entity.Constants
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.step.doc.ObDocCaptureStep
import com.zenmeto.onboarding.commons.view.fragments.BottomBarFragment
import com.zenmeto.onboarding.resources.styles.ObStyles
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer
import com.zenmeto.textos.OBStrings

/**
 * The document capture screen (front, back, passport, certificate): the camera preview under the
 * guide overlay, the scanner's automatic capture, the camera button in manual mode, the confirm
 * fragment and the upload.
 */
class DocumentIOActivity : ObBaseActivity(), DocumentIOContract.View,
    DocumentIOContract.Presenter.CardIOActivityPresenterListener,
    DocumentCheckFragmentImp.DniCheckFragmentListener, BottomBarFragment.OnCameraButtonClickListener {

    var docCaptureObject: ObDocCaptureStep.DocCaptureObject? = null
    private var isPreviewDocument = false
    private lateinit var presenter: DocumentIOActivityPresenterImp
    private lateinit var overlay: OverlayDocumentView
    private lateinit var preview: SurfaceView
    private var bottomBarFragment: BottomBarFragment? = null
    private var checkFragment: DocumentCheckFragmentImp? = null
    private var scanning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screen rebuilds its fragments and restarts its capture on every create, so the
        // system restores none (the check fragment holds the picture and can't be rebuilt).
        super.onCreate(null)
        setContentView(R.layout.activity_document_capture)
        docCaptureObject = intent.getParcelableExtra(DocumentIOContract.DOC_CAPTURE_OBJECT)
        isPreviewDocument = intent.getBooleanExtra(DocumentIOContract.IS_PREVIEW_DOCUMENT, false)
        presenter = DocumentIOActivityPresenterImp(this, this, docCaptureObject!!, this)
        presenter.frameOrientation = Constants.ORIENTATION_PORTRAIT
        presenter.onCrateActivity()

        preview = findViewById(R.id.sv_document_preview)
        overlay = OverlayDocumentView(this, null, OBConfig.showTorch, REQUEST_CODE)
        overlay.guideColor = Color.WHITE
        findViewById<FrameLayout>(R.id.fl_document_overlay).addView(overlay)
        findViewById<TextView>(R.id.bar_title).text = docCaptureObject!!.stylesStringsDocCaptureStep?.title
        loadBottomBar(BottomBarMode.PROGRESS, docCaptureObject!!.stylesStringsDocCaptureStep?.guideText)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStartActivity()
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) startScanning() else requestCamera()
    }

    override fun onRequestCamera(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            startScanning()
        } else {
            presenter.finished(ObErrorCode.CAMERA_PERMISSION_REJECTED)
        }
    }

    /**
     * Automatic capture on the first launch of the step; the camera button straight away on a
     * later one.
     */
    private fun startScanning() {
        if (scanning || presenter.getCapturedImage()) return
        scanning = presenter.getDocummentScanner().resumeScanning(preview.holder)
        if (!scanning) {
            presenter.finished(ObErrorCode.DOC_DETECTED_ERROR_RESULT)
            return
        }
        if (isPreviewDocument) showCameraButtonInstructions()
        presenter.speech(voiceStep(isPreviewDocument))
        presenter.startTimer()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPauseActivity()
        if (scanning) presenter.getDocummentScanner().pauseScanning()
        scanning = false
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroyActivity()
    }

    override fun finish() {
        presenter.onFinishActivity()
        super.finish()
    }

    private fun voiceStep(manual: Boolean): SpeechSynthesizer.VoiceStep = when (docCaptureObject!!.evidenceType) {
        ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT.value -> if (manual) SpeechSynthesizer.VoiceStep.ID_FRONT_MANUAL else SpeechSynthesizer.VoiceStep.ID_FRONT
        ObDocCaptureStep.EvidenceType.DOCUMENT_BACK.value -> if (manual) SpeechSynthesizer.VoiceStep.ID_BACK_MANUAL else SpeechSynthesizer.VoiceStep.ID_BACK
        ObDocCaptureStep.EvidenceType.PASSPORT.value -> SpeechSynthesizer.VoiceStep.PASSPORT
        else -> SpeechSynthesizer.VoiceStep.CERTIFICATE
    }

    private fun loadBottomBar(mode: BottomBarMode, text: String?) {
        val icon = when (docCaptureObject!!.evidenceType) {
            ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT.value -> R.drawable.ic_front_vec
            ObDocCaptureStep.EvidenceType.DOCUMENT_BACK.value -> R.drawable.ic_back_vec
            else -> R.drawable.ic_passport
        }
        bottomBarFragment = BottomBarFragment.newInstance(mode, BottomBarItem(icon, text ?: ""))
        loadFragment(bottomBarFragment, R.id.fl_bottom_bar)
    }

    fun toggleFlash() {
        val scanner = presenter.getDocummentScanner()
        val on = !scanner.isFlashOn
        if (scanner.setFlashOn(on)) overlay.setTorchOn(on)
    }

    fun triggerAutoFocus() {
        presenter.getDocummentScanner().triggerAutoFocus(true)
    }

    //region DocumentIOContract.View

    override val bottomBarFragmentMode: BottomBarMode
        get() = bottomBarFragment?.getMode() ?: BottomBarMode.UNKNOWN

    override fun fragmentActive(imageCaptured: Bitmap) {
        checkFragment = DocumentCheckFragmentImp.newInstance(this, imageCaptured)
        loadFragment(checkFragment, R.id.fl_document_check)
    }

    override fun changeBottomBarFragmentMode(mode: BottomBarMode) {
        runOnUiThread { bottomBarFragment?.setMode(mode) }
    }

    override fun onEdgeUpdate(edgeInfo: DetectionInfo) {
        overlay.setDetectionInfo(edgeInfo)
    }

    override fun onCardDetected(imageCaptured: Bitmap) {
        overlay.isCaptureImagePreview = true
    }

    override fun finishView() {
        runOnUiThread { finish() }
    }

    override fun showCameraButtonInstructions() {
        runOnUiThread { loadBottomBar(BottomBarMode.PHOTO, OBStrings.view.card.filterLabel.manualCapture.text) }
    }

    override fun setUiToDetectionSuccess() {
        overlay.guideColor = resources.getColor(ObStyles.frameDetector.captureState.capturedColor)
        overlay.invalidate()
    }

    /**
     * Places the guide over the preview once the first frame is in.
     */
    override fun onFirstFrame(orientation: Int) {
        val isDocument = docCaptureObject!!.evidenceType == ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT.value
                || docCaptureObject!!.evidenceType == ObDocCaptureStep.EvidenceType.DOCUMENT_BACK.value
        val guide = presenter.getDocummentScanner().getGuideFrame(orientation, preview.width, preview.height, isDocument) ?: return
        overlay.setCameraPreviewRect(Rect(0, 0, preview.width, preview.height))
        overlay.setGuideAndRotation(guide, 0)
    }

    /**
     * Shows, while scanning, what the last frame asks of the user.
     */
    override fun onTick(ticks: Long) {
        val texts = docCaptureObject!!.stylesStringsDocCaptureStep
        val text = when (presenter.getInteractiveMessageType()) {
            Constants.SCAN_NO_DETECTION -> texts?.guideText
            2 -> OBStrings.view.card.infoLabel.moreNear.text
            Constants.SCAN_ALMOST_DETECTION -> OBStrings.view.card.infoLabel.moreAdjust.text
            else -> texts?.holdDocumentInsideGuide
        }
        runOnUiThread { if (bottomBarFragment?.getMode() == BottomBarMode.PROGRESS) bottomBarFragment?.setDescription(text) }
    }

    override fun onUploadFinish() {
        runOnUiThread { checkFragment?.setProgress(100) }
    }

    //endregion

    override fun onUpdateProgress(uploadProgress: Int) {
        runOnUiThread { checkFragment?.setProgress(uploadProgress) }
    }

    override fun onDocumentCancelled() {
        presenter.finished()
    }

    override fun onDocumentAccepted() {
        presenter.sendEvidence()
    }

    override fun onCameraButtonClick() {
        presenter.getDocummentScanner().capturePicture()
    }

    companion object {
        private const val REQUEST_CODE = 500
    }
}
