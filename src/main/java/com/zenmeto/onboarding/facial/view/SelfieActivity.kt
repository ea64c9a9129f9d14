/*
 * Runs the onboarding face-capture screen. It reads the facial step data from the launching intent
 * and gives the camera preview and overlay to SelfiePresenter. It then reacts to the presenter's
 * callbacks (onDetection, countDownTimerFace, onSuccessFaceDetection, upload progress) by changing
 * the oval mask, snackbar, center toast and bottom bar. Capture runs either automatically, where
 * face-state changes start a three-second countdown, or manually, where the camera button takes
 * the presenter's current face frame once eye and position checks pass. A debounced accelerometer
 * listener turns device tilt into DeviceState values that pause guidance, and shared flags such as
 * alreadyFinish, imageCaptured and onPauseImage decide which path may still act.
 */
package com.zenmeto.onboarding.facial.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.face.Face
import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.ObPreview
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.entity.BottomBarItem
import com.zenmeto.onboarding.commons.entity.BottomBarMode
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.ViewUtils
import com.zenmeto.onboarding.commons.entity.step.ObStep
import com.zenmeto.onboarding.commons.entity.step.facial.ObFaceDetectorStep
import com.zenmeto.onboarding.commons.entity.workflow.OBEventsDelegate
import com.zenmeto.onboarding.commons.presenter.ObTimerTask
import com.zenmeto.onboarding.commons.view.ObSnackbar
import com.zenmeto.onboarding.commons.view.fragments.BottomBarFragment
import com.zenmeto.onboarding.commons.view.fragments.HelpFragment
import com.zenmeto.onboarding.facial.entity.DeviceState
import com.zenmeto.onboarding.facial.entity.FaceState
import com.zenmeto.onboarding.facial.presenter.SelfiePresenter
import com.zenmeto.onboarding.resources.styles.ObStyles
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer
import com.zenmeto.textos.OBStrings
import java.io.ByteArrayOutputStream
import java.util.Timer
import java.util.concurrent.ExecutionException

/**
 * Serves as its own listener for help-icon clicks, detection-timer ticks, help-fragment visibility
 * and the bottom bar's camera button, so each of those callbacks below changes the same shared
 * flags.
 */
class SelfieActivity : ObBaseActivity(), View.OnClickListener, ObTimerTask.TimerTaskListener, HelpFragment.OnVisibleListener, BottomBarFragment.OnCameraButtonClickListener {
    private var iconHelpBarContent: FrameLayout? = null
    private var helpFragment: HelpFragment? = null

    private var selfiePresenter: SelfiePresenter? = null

    private var bottomBarFragment: BottomBarFragment? = null

    private var mGraphicOverlay: GraphicOverlay? = null

    private var obTimerTask: ObTimerTask? = null
    private var detectionTimer: Timer? = null
    /**
     * Once true, showGuide no longer shows the overlay and onDetection stops giving distance or
     * face-count guidance.
     */
    private var imageCaptured: Boolean = false

    private var toastOverlay: View? = null
    private var tvCountdown: TextView? = null
    private var toastOverlayText: TextView? = null
    /**
     * While true, losing window focus does not release the camera or finish the activity; set on
     * back press and on capture, cleared only by the dialog's "no" button.
     */
    private var alreadyFinish: Boolean = false

    private var accelerometerPresent: Boolean = false
    private var sensorManager: SensorManager? = null
    private var accelerometerSensor: Sensor? = null
    private var viewUtils: ViewUtils? = null
    private var deviceState: DeviceState? = null

    /**
     * Makes the focus-loss teardown in onWindowFocusChanged run at most once; it is also set
     * before error exits so the focus change caused by finishing does nothing more.
     */
    private var onPauseBackGround: Boolean = false
    /**
     * Last device state actually acted on, while deviceState holds the candidate state still being
     * debounced by the accelerometer listener.
     */
    private var globalState: DeviceState? = null
    /**
     * Last code passed to evaluateAction; -1 means none yet, and onTick uses it to skip repeating
     * WAITING_FACE.
     */
    private var lastAction = -1
    private var onExpiredTimeout: Boolean = false

    /**
     * True from preparePermissions until the permission check or its result callback, so focus
     * lost to the system permission dialog does not end the flow.
     */
    private var requestPermissions: Boolean = false
    private var greenSuccessColor: Int = 0
    private var faceState: FaceState? = null
    /**
     * Once true, onDetection sends every face state to isManualIsPhoto instead of the guided path.
     */
    private var isDetected: Boolean = false
    /**
     * Loop condition of the countdown thread; clearing it stops the countdown after the current
     * one-second sleep, without stopping the camera.
     */
    private var startCountDown = true
    private var obStepType: ObStep.ObStepType? = null
    /**
     * Set by isManualIsPhoto when the latest face state allows a manual shot; onCameraButtonClick
     * consumes and clears it, so a second press needs a fresh detection.
     */
    private var isDetecterPhoto = false
    private val obStatusChanged: ObStatusChanged = ObCore.obStatusChanged
    private var isPreviewSelfie: Boolean = false
    /**
     * Set when the countdown starts; afterwards onDetection and updateDeviceStateKotlin no longer
     * change guidance.
     */
    private var onPauseImage: Boolean = false
    /**
     * Chooses, after capture, between uploading the image through the presenter and returning the
     * bitmap directly as the step result.
     */
    private var interactWithSaas: Boolean = false
    private var facialDataObject: ObFaceDetectorStep.FacialDataObject? = null
    private var stateSnackbar: ObSnackbar? = null

    /**
     * Debounces tilt: a state must be seen on more than maxTicksToChangeState consecutive readings
     * before it is applied. Example with globalState RECT and readings of 5: the first sets
     * deviceState to UP and resets ticks to 0, the next three raise ticks to 3, and the fifth
     * raises it to 4, which exceeds 3 and calls updateDeviceStateKotlin(UP).
     */
    private val accelerometerListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // values[2] is the acceleration along the screen's z axis in m/s², about +9.8 lying
            // face up and -9.8 face down; between -4 and 4 counts as held upright (RECT).
            val rotation = event.values[2]
            var currentState: DeviceState? = DeviceState.RECT
            if (rotation >= 4) {
                currentState = DeviceState.UP
            } else if (rotation <= -4) {
                currentState = DeviceState.DOWN
            }
            if (currentState == deviceState) {
                changeStateTicks++
            } else {
                deviceState = currentState
                changeStateTicks = 0
            }
            // Also requires the state to differ from globalState, so holding a state that was
            // already applied does not fire again.
            if (changeStateTicks > maxTicksToChangeState && globalState != deviceState) {
                changeStateTicks = 0
                updateDeviceStateKotlin(deviceState)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
    private var maskCamera: OvalMaskCamera? = null
    var picPath: String? = null


    //region Android Methods

    override fun onCreate(icicle: Bundle?) {

        super.onCreate(icicle)
        setContentView(R.layout.activity_scan_facial)
        mGraphicOverlay = findViewById<GraphicOverlay>(R.id.face_overlay)

        // Step configuration from the intent extra FACIAL_DATA_OBJECT; the presenter, titles,
        // texts and the upload choice below all read from it.
        facialDataObject = intent.extras?.get(FACIAL_DATA_OBJECT) as ObFaceDetectorStep.FacialDataObject
        isPreviewSelfie = intent.getBooleanExtra(IS_PREVIEW_SELFIE, false)
        // Step type reported in the START and END status events.
        obStepType = if (facialDataObject != null) ObStep.ObStepType.getFromValue(facialDataObject!!.stepTypeValue) else null

        // The presenter owns the camera and detection; it receives the preview view and the
        // graphic overlay from the layout.
        selfiePresenter = SelfiePresenter(facialDataObject!!, this, findViewById<CameraSourcePreview>(R.id.video_preview),
                mGraphicOverlay!!)
        ObCore.obBAM?.start(ObScreen.FACE_CAPTURE)
        // A nonzero byte means the image is uploaded; with no step data the upload path is the
        // default.
        interactWithSaas = if (facialDataObject != null) facialDataObject!!.interactWithSaas != 0.toByte() else true

        // Path of a JPEG file in the app cache directory, public for other code to read.
        picPath = cacheDir.toString() + "/selfie.jpg"


        setupView()

        // Starting in NO_DETECTION and RECT lets the first DETECTED or distance state count as a
        // change in onDetection.
        faceState = FaceState.NO_DETECTION
        deviceState = DeviceState.RECT
        globalState = DeviceState.RECT

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Takes the first accelerometer, if any; without one the listener is never registered and
        // globalState stays RECT.
        val sensorsList = sensorManager!!.getSensorList(Sensor.TYPE_ACCELEROMETER)
        if (sensorsList != null && sensorsList.isNotEmpty()) {
            accelerometerPresent = true
            accelerometerSensor = sensorsList[0]
        } else {
            accelerometerPresent = false
        }
        // START is paired with the END sent from finish().
        obStatusChanged.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.START))

        // Back button
        findViewById<ImageView>(R.id.iv_back_button).setOnClickListener{
            onBackPressed()
        }

    }

    override fun onBackPressed() {
        // Back navigation does nothing unless the configuration shows the back button. Setting
        // alreadyFinish before the dialog keeps the focus loss it causes from releasing the
        // camera.
        if(OBConfig.navigationBarBackButtonShow){
            alreadyFinish = true
            showCancelProcess()
        }
    }

    fun showCancelProcess(){
        // "Yes" keeps alreadyFinish set and calls onClickBack; "no" clears it, so a later focus
        // loss tears down as usual.
        val dialog = AlertDialog.Builder(this)
            .setTitle(SpannableString(OBStrings.cancelProcessAlert.title.text))
            .setMessage(SpannableString(OBStrings.cancelProcessAlert.description.text))
            .setPositiveButton(OBStrings.common.yes.text) { _, _ ->
                alreadyFinish = true
                onClickBack()
            }
            .setNegativeButton(OBStrings.common.no.text) { _, _ ->
                alreadyFinish = false

            }
            .show()
        // Gives the dialog window a light background resource.
        dialog.window?.setBackgroundDrawableResource(android.R.color.background_light)
    }


    private fun setupView() {
        viewUtils = ViewUtils(this)
        viewUtils?.showView(findViewById(R.id.icon_info_bar_container))
        viewUtils?.showView(findViewById(R.id.icon_help_bar_container))

        greenSuccessColor = resources.getColor(R.color.green_success)

        val icon = findViewById<ImageView>(R.id.icon_info_bar)

        // Reads the selfie icon resource from the onboarding theme style; getResourceId returns 0
        // when the attribute is missing.
        val typedArray = theme.obtainStyledAttributes(R.style.AppTheme_Onboarding, intArrayOf(ObStyles.logo.iconSelfieImageAttr))
        icon.setImageResource(typedArray.getResourceId(0, 0))
        // TypedArray must be recycled after use.
        typedArray.recycle()

        val barTitle = findViewById<TextView>(R.id.bar_title)
        barTitle.text = facialDataObject?.stylesStringsData?.title

        iconHelpBarContent = findViewById(R.id.icon_help_bar_container)
        iconHelpBarContent?.setOnClickListener(this)

        toastOverlay = findViewById(R.id.toast_overlay)
        toastOverlayText = findViewById(R.id.tv_toast_overlay)
        toastOverlayText?.setBackgroundColor(resources.getColor(ObStyles.bigToast.message.messageBackgroundColor))
        toastOverlayText?.setTextColor(resources.getColor(ObStyles.bigToast.message.messageTextColor))
        toastOverlayText?.text = OBStrings.view.selfieVideo.infoLabel.turnDocumentSide.text

        tvCountdown = findViewById(R.id.tvCountdown)

        // Throws a NullPointerException if the step data lacks the bottom-bar text.
        val item = BottomBarItem(R.drawable.ic_user, facialDataObject?.stylesStringsData?.bottomBarItemText!!)
        // The help fragment always uses the SELFIE step type, and the bar starts in SELFIE mode;
        // manual capture later swaps it to PHOTO mode.
        loadHelpFragment(ObStep.ObStepType.SELFIE)
        loadBottomBarFragment(BottomBarMode.SELFIE, item)
    }

    override fun onResume() {
        super.onResume()
        // The mask is looked up again and reset to the theme's mask colour on every resume.
        maskCamera = findViewById(R.id.maskCamera)
        maskCamera?.setColorStoke(R.attr.colorMask, true)

        // Requests or checks the camera permission before the sensor listener is registered.
        preparePermissions()
        if (accelerometerPresent) {
            // Unregistered in onStop and again when an image is captured.
            sensorManager?.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // The spoken instruction depends on whether the automatic preview mode is still on.
        if (ObPreview.previewSelfie){
            selfiePresenter?.speechVoice(SpeechSynthesizer.VoiceStep.SELFIE)
        }else{
            selfiePresenter?.speechVoice(SpeechSynthesizer.VoiceStep.SELFIE_MANUAL)
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs only on focus loss and only once, and never after a back press, capture or error
        // exit has set the guarding flags.
        if (!hasFocus && !onPauseBackGround && !onExpiredTimeout && !alreadyFinish) {
            onPauseBackGround = true
            detectionTimer?.cancel()
            selfiePresenter?.releaseCamera()
            selfiePresenter?.finished()

            // After a valid capture, or while a permission request is pending, the camera is still
            // released but the activity stays open; otherwise the flow is logged as interrupted
            // and closed.
            if (!processCompleted() && !requestPermissions) {
                ObCore.obBAM?.addEvent(ObEvents.FLOW_INTERRUPTION)
                finish()
            }
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onStop() {
        super.onStop()
        // Stops timer ticks and sensor callbacks whenever the activity is no longer visible.
        detectionTimer?.cancel()
        if (accelerometerPresent) {
            sensorManager?.unregisterListener(accelerometerListener)
        }
    }

    fun finishView() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        detectionTimer?.cancel()
        // The timer is cancelled again because onStop may not have run, and the presenter gets its
        // own cleanup.
        selfiePresenter?.onDestroy()
    }

    //endregion

    //region Custom Methods

    private fun preparePermissions() {
        // Set before prepareCamera, which clears it at once when the permission is already
        // granted.
        requestPermissions = true
        prepareCamera()
    }

    /**
     * Initialize and start camera source
     */
    private fun prepareCamera() {
        // Without the permission, the base class asks for it and the result comes back in
        // onRequestCamera.
        if (super.hasCameraPermission()) {
            requestPermissions = false
            startCameraSource()
        } else {
            super.requestCamera()
        }
    }

    /**
     * Result of the permission request. On refusal it reports CAMERA_PERMISSION_REJECTED and
     * finishes; onPauseBackGround is set first so the resulting focus loss does nothing.
     */
    override fun onRequestCamera(resultCode: Int) {
        requestPermissions = false

        if (resultCode == Activity.RESULT_OK) {
            startCameraSource()
        } else {
            onPauseBackGround = true
            selfiePresenter?.error(ObErrorCode.CAMERA_PERMISSION_REJECTED.value(), null)
            finish()
        }
    }

    private fun createCameraSource() {
        if (super.hasCameraPermission()) {
            // startCamera returns a nullable Boolean; only an explicit false takes the error path,
            // so a missing presenter counts as success.
            val isCreate = selfiePresenter?.startCamera()
            if (isCreate!=null && !isCreate) {
                // Gives Google Play Services handling to the base class and then ends the step
                // with FACE_CHANNEL_INTERRUPTED.
                super.acquireGooglePlayServices()
                selfiePresenter?.error(ObErrorCode.FACE_CHANNEL_INTERRUPTED.value(), null)
                finish()
            }
        } else {
            super.requestCamera()
        }
    }

    private fun startCameraSource() {

        // When Play Services is unavailable, the platform error dialog is shown with request code
        // RC_HANDLE_GMS, but the camera is still started.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS)
            dlg.show()
        }
        selfiePresenter?.startCamera()
        // Without the preview flag the flow is automatic and starts the detection timer; with it,
        // manual capture is set up, showing the instruction panel first if automatic preview is
        // enabled.
        if (!isPreviewSelfie) {
            ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.SELFIE_OPEN_AUTO)
            startDetectionTimers()
        } else {
            if (ObPreview.previewSelfie){
                dialogInfoManualSelfie()
            }else{
                infoManualSelfie()
            }
        }
    }


    override fun onClick(v: View) {
        when {
            v.id == R.id.icon_help_bar_container -> {
                // Logs the help-button event before opening the help fragment.
                ObCore.obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.OPEN_HELP_BUTTON.type())
                helpFragment?.show()
            }
        }
    }

    /**
     * Manual capture. A face must exist, the last detection must have allowed a photo, and the
     * face must pass the checks below; any failure ends the step with NOT_FACE_DETECTOR.
     */
    override fun onCameraButtonClick() {
        if (selfiePresenter?.face != null) {
            if (isDetecterPhoto) {
                isDetecterPhoto = false
                // Both eye-open probabilities must exceed 0.70 and the face box's top-left corner
                // must be past x = 10 and y = 100. For example, eyes at 0.8 and 0.65 fail on the
                // left eye.
                if (selfiePresenter?.face!!.isRightEyeOpenProbability > 0.70 && selfiePresenter?.face!!.isLeftEyeOpenProbability > 0.70 && selfiePresenter?.face!!.position.x > 10 && selfiePresenter?.face!!.position.y > 100) {
                    try {
                        bottomBarFragment?.setMode(BottomBarMode.CHECK)

                        runOnUiThread { maskCamera?.visibility = View.INVISIBLE }

                        var face: Face? = null
                        var frame: YuvImage? = null
                        if (selfiePresenter != null) {
                            face = selfiePresenter!!.face
                            // Takes the camera frame stored for this face id.
                            frame = selfiePresenter!!.getFrame(face!!.id)
                        }
                        val outputStream = ByteArrayOutputStream()
                        // Compresses the whole frame to JPEG at quality 100 and decodes it back,
                        // turning the YUV frame into a Bitmap.
                        frame!!.compressToJpeg(Rect(0, 0, frame.width, frame.height), 100, outputStream)
                        val imageBytes = outputStream.toByteArray()

                        val mBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)



                        // Rotates the decoded image by -90 degrees before it is handed on.
                        val rotateBitmap = ImageUtils.rotateBitmap(mBitmap, -90f)
                        // From here on the order matters: mark the capture done, stop sensors and
                        // ticks, stop the camera, then set isCaptureValidImage so processCompleted
                        // is true before the camera is released and focus may change.
                        alreadyFinish = true
                        imageCaptured = true
                        if (accelerometerPresent) {
                            sensorManager?.unregisterListener(accelerometerListener)
                        }
                        obTimerTask?.pause()
                        selfiePresenter?.stopCamera()
                        selfiePresenter?.isCaptureValidImage = true
                        selfiePresenter?.releaseCamera()
                        // onSuccessFaceDetection uploads the image, or routes it on without the service.
                        onSuccessFaceDetection(rotateBitmap)
                        // Makes sure the bottom bar and mask show the success state after the
                        // hand-off.
                        evaluateAction(FACE_OK)
                    } catch (e: ExecutionException) {
                        ObCore.dobLog!!.error(SelfieActivity.TAG, e.toString())
                    } catch (e: InterruptedException) {
                        ObCore.dobLog!!.error(SelfieActivity.TAG, e.toString())
                    }


                } else {
                    onPauseBackGround = true
                    selfiePresenter?.error(ObErrorCode.NOT_FACE_DETECTOR.value(), null)
                    finish()
                }

            } else {
                onPauseBackGround = true
                selfiePresenter?.error(ObErrorCode.NOT_FACE_DETECTOR.value(), null)
                finish()
            }

        } else {
            onPauseBackGround = true
            selfiePresenter?.error(ObErrorCode.NOT_FACE_DETECTOR.value(), null)
            finish()
        }
    }

    private fun startDetectionTimers() {
        detectionTimer = Timer()
        // Schedules the timer task immediately and then every 1000 ms on the Timer's background
        // thread; it reports through onTick and onExpired.
        val task = ObTimerTask(30L, this)
        obTimerTask = task
        detectionTimer?.schedule(task, 0, 1000)
    }

    override fun onTick(ticks: Long) {
        // Only the first tick normally reaches evaluateAction, because lastAction is set to
        // WAITING_FACE once that update runs on the UI thread.
        if (lastAction == WAITING_FACE) {
            return
        }
        evaluateAction(WAITING_FACE)

    }

    override fun onExpired() {
        // If no valid image exists yet and automatic preview is on, it switches to manual capture
        // and clears the automatic guidance from the screen.
        if (!processCompleted()){
            if (ObPreview.previewSelfie){
                dialogInfoManualSelfie()
                runOnUiThread {
                    dismissSnackbar()
                    mGraphicOverlay?.visibility = View.INVISIBLE
                    maskCamera?.visibility = View.VISIBLE
                    dismissCenterToast()
                }
            }
        }
    }

    private fun dialogInfoManualSelfie(){
        // Clearing the preview flag sends later detections to isManualIsPhoto, stops onExpired and
        // updateDeviceStateKotlin from acting again, and changes the voice chosen on resume.
        ObPreview.previewSelfie = false
        runOnUiThread {
            val instructionsCamera = findViewById<View>(R.id.view_instructions_camera_button)!!
            findViewById<TextView>(R.id.tv_description_instructions_photo)!!.text = OBStrings.view.capturePreview.selfie.description.text
            findViewById<TextView>(R.id.tv_title_instructions_photo)!!.text = OBStrings.view.capturePreview.selfie.title.text
            findViewById<AppCompatButton>(R.id.btn_close_instructions)!!.text = OBStrings.view.capturePreview.selfie.button.text

            instructionsCamera.visibility = View.VISIBLE
            // Closing the panel only hides it; capture stays armed.
            instructionsCamera.findViewById<AppCompatButton>(R.id.btn_close_instructions)!!.setOnClickListener { instructionsCamera.visibility = View.GONE }
        }
        infoManualSelfie()
    }

    private fun infoManualSelfie(){
        ObCore.oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.SELFIE_OPEN_MANUAL)
        val item = BottomBarItem(R.drawable.ic_user, facialDataObject?.stylesStringsData?.bottomBarItemText!!)
        // Swaps the bottom bar to PHOTO mode so the camera button is offered, and marks the face
        // as detected so onDetection only tracks whether a photo is allowed.
        loadBottomBarFragment(BottomBarMode.PHOTO, item)
        selfiePresenter?.isSelfieManual()
        isDetected = true
        selfiePresenter?.setReadyToCapture(true)

    }

    private fun evaluateAction(action: Int) {
        // Posted to the UI thread because onTick arrives on the Timer thread.
        runOnUiThread {
            lastAction = action
            when (action) {
                WAITING_FACE -> {

                    bottomBarFragment?.bottomBarmode = BottomBarMode.SELFIE
                    maskCamera?.setColorStoke(R.attr.colorMask, true)
                    maskCamera?.visibility = View.VISIBLE
                }
                FACE_OK -> {
                    bottomBarFragment?.bottomBarmode = BottomBarMode.CHECK
                    bottomBarFragment?.setDescription(facialDataObject?.stylesStringsData?.faceOkText)
                    maskCamera?.setColorStoke(greenSuccessColor, false)
                }
            }
        }
    }

    @Synchronized
    private fun processCompleted(): Boolean {
        // True only after a manual capture has set isCaptureValidImage on the presenter.
        return (selfiePresenter != null && selfiePresenter!!.isCaptureValidImage)
    }

    @Synchronized
    fun onSuccessFaceDetection(image: Bitmap?) {
        alreadyFinish = true
        imageCaptured = true
        if (accelerometerPresent) {
            sensorManager?.unregisterListener(accelerometerListener)
        }
        obTimerTask?.pause()
        evaluateAction(FACE_OK)
        if (!interactWithSaas){
            // Handler() binds to the calling thread's Looper, so this must be called on a Looper
            // thread. After 3000 ms a non-null image becomes the step result and the activity
            // finishes; a null image only finishes.
            Handler().postDelayed({
                val facialDataObjectResult = if (image != null) ObFaceDetectorStep.ObFaceDetectorResult(bmpImage = image) else null
                if (facialDataObjectResult != null) selfiePresenter?.next(facialDataObjectResult)
                finish()
            }, 3000)
        }else{
            // Upload path: after the same 3000 ms delay the bar switches to PERCENT and the
            // presenter sends the image; a null image ends the step with FACE_SCAN_TIMEOUT
            // instead.
            Handler().postDelayed({
                if (image != null) {
                    bottomBarFragment?.bottomBarmode = BottomBarMode.PERCENT
                    selfiePresenter?.sendEvidence(image)
                } else {
                    selfiePresenter?.error(ObErrorCode.FACE_SCAN_TIMEOUT.value(), null)
                    finish()
                }
            }, 3000)
        }
    }

    //region Snackbars


    private fun buildSnackbar(layoutColor: Int, icon: Int, textSize: Float) {
        // Restyles the same layout snackbar on each call; indefinite means it stays until
        // dismissSnackbar hides it.
        stateSnackbar = findViewById(R.id.ob_snackbar)
        stateSnackbar?.let{
            it.setLayoutColor(layoutColor)
            it.setTextHeight(2, textSize)
            it.setIcon(icon)
            it.setIndefinite()
        }
    }

    private fun showSnackbar(message: String?) {
        stateSnackbar?.let{
            it.setMessage(message)
            it.show()
        }
    }

    private fun dismissSnackbar() {
        stateSnackbar?.let{
            it.hide()
        }
    }

    //endregion

    //region Device state

    private fun showGuide() {
        // Shows the overlay and mask only before capture and only when both views exist.
        if (mGraphicOverlay != null && maskCamera!=null && !imageCaptured) {
            mGraphicOverlay?.visibility = View.VISIBLE
            maskCamera?.visibility = View.VISIBLE
        }
    }

    private fun dismissGuide() {
        if (mGraphicOverlay != null && maskCamera!=null) {
            mGraphicOverlay?.visibility = View.INVISIBLE
            maskCamera?.visibility = View.INVISIBLE
        }
    }

    private fun hideCountDownTimerFace() {
        // Empties the countdown text without hiding its view.
        tvCountdown?.text=""
    }

    fun countDownTimerFace(seconds: Int) {

        runOnUiThread {
            // Each nonzero second restarts the scale animation with the new number; zero clears
            // the text.
            if (seconds != 0) {
                val myAnim = AnimationUtils.loadAnimation(baseContext, R.anim.scale)
                myAnim.reset()
                tvCountdown?.clearAnimation()
                tvCountdown?.text=seconds.toString()
                tvCountdown?.startAnimation(myAnim)
            } else {
                tvCountdown?.text=""
            }
        }
    }

    @Synchronized
    fun onDetection(detectedFaceState: FaceState) {
        // Guided feedback runs only before capture, with the device upright, on a real state
        // change, before the countdown, before any DETECTED state and while automatic preview is
        // on. In every other case the state goes to isManualIsPhoto.
        if (!imageCaptured && globalState == DeviceState.RECT && detectedFaceState != faceState && !onPauseImage && !isDetected && ObPreview.previewSelfie) {
            runOnUiThread {
                when (detectedFaceState) {
                    FaceState.NO_DETECTION -> {
                        // Losing the face withdraws readiness but changes no guidance on screen.
                        if (faceState != FaceState.NO_DETECTION) {
                            startCountDown = false
                            selfiePresenter?.setReadyToCapture(false)
                            faceState = FaceState.NO_DETECTION
                        }
                    }
                    // CLOSER and FURTHER each show the overlay and a snackbar with the matching
                    // step text, and withdraw readiness.
                    FaceState.CLOSER -> if (faceState != FaceState.CLOSER) {
                        startCountDown = false
                        selfiePresenter?.setReadyToCapture(false)
                        faceState = FaceState.CLOSER
                        showGuide()
                        buildSnackbar(ContextCompat.getColor(this, R.color.buildSnackbar),R.drawable.ic_info, 20f)
                        showSnackbar(facialDataObject?.stylesStringsData?.comeCloserText)
                        dismissCenterToast()
                    }
                    FaceState.FURTHER -> if (faceState != FaceState.FURTHER) {
                        startCountDown = false
                        selfiePresenter?.setReadyToCapture(false)
                        faceState = FaceState.FURTHER
                        showGuide()
                        buildSnackbar(ContextCompat.getColor(this, R.color.buildSnackbar),R.drawable.ic_info, 20f)
                        showSnackbar(facialDataObject?.stylesStringsData?.getAwayText)
                        dismissCenterToast()
                    }
                    FaceState.DETECTED -> if (faceState != FaceState.DETECTED) {
                        // isDetected and readiness are set even when the countdown is not started,
                        // and every later detection takes the manual branch.
                        isDetected = true
                        selfiePresenter?.setReadyToCapture(true)
                        if (!onExpiredTimeout) {
                            faceState = FaceState.DETECTED
                            dismissSnackbar()
                            dismissGuide()
                            dismissCenterToast()
                            startCountDown()
                        }
                    }
                    // Several faces get a red alert snackbar with the one-face text.
                    FaceState.MULTI_FACE -> if (faceState != FaceState.MULTI_FACE) {
                        startCountDown = false
                        selfiePresenter?.setReadyToCapture(false)
                        faceState = FaceState.MULTI_FACE
                        showGuide()
                        buildSnackbar(resources.getColor(R.color.red_fail),android.R.drawable.ic_dialog_alert, 20f)
                        showSnackbar(OBStrings.view.snackbar.onlyOneFace.text)
                        dismissCenterToast()
                    }
                    // A rotated face hides the oval and snackbar, shows the look-forward text in
                    // the center toast and plays a spoken hint.
                    FaceState.ROTATED -> if (faceState != FaceState.ROTATED) {
                        startCountDown = false
                        selfiePresenter?.setReadyToCapture(false)
                        faceState = FaceState.ROTATED
                        dismissGuide()
                        dismissSnackbar()
                        showCenterToast(facialDataObject?.stylesStringsData?.lookFowardText)
                        selfiePresenter?.speechVoice(SpeechSynthesizer.VoiceStep.ROTATE_FACE)
                    }
                    else -> {
                    }
                }
            }
        } else {
            this.isManualIsPhoto(detectedFaceState)
        }

    }

    private fun isManualIsPhoto(detectedFaceState: FaceState) {
        runOnUiThread {
            when (detectedFaceState) {
                // Only no face, several faces or a rotated face block the manual shot; CLOSER and
                // FURTHER still allow it.
                FaceState.MULTI_FACE, FaceState.ROTATED, FaceState.NO_DETECTION -> {
                    isDetecterPhoto = false
                    selfiePresenter?.setReadyToCapture(false)
                }
                FaceState.DETECTED, FaceState.CLOSER, FaceState.FURTHER -> {
                    isDetecterPhoto = true
                    selfiePresenter?.setReadyToCapture(true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Sets onPauseImage first, which freezes onDetection and device-state guidance while the
     * countdown runs.
     */
    private fun startCountDown() {
        startCountDown = true
        tvCountdown?.visibility = View.VISIBLE
        onPauseImage = true
        selfiePresenter?.setReadyToCapture(true)
        // Background thread, with each tick posted to the UI by countDownTimerFace. Trace from 3:
        // it shows 3, 2 and 1 a second apart, stops the camera and selfie video when seconds
        // reaches 0, then posts 0 to clear the text and exits at -1.
        val thread  = Thread {
            selfiePresenter?.startCamera()
            var seconds = 3
            val maxSeconds = 0
            while (startCountDown && seconds >= maxSeconds) {
                countDownTimerFace(seconds)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                seconds--

                // The countdown reached zero: stop the camera and the selfie video
                if (seconds == maxSeconds) {
                    selfiePresenter?.stopCamera()
                    selfiePresenter?.stopSelfieVideo()

                }
            }
        }
        thread.start()
    }

    private fun updateDeviceStateKotlin(newState: DeviceState?) {
        runOnUiThread {
            // Acts only on a real change, before the countdown and while automatic preview is on;
            // otherwise it just hides the snackbar and overlay.
            if (newState != globalState && !onPauseImage && ObPreview.previewSelfie) {
                globalState = newState
                when (newState) {
                    // Back upright: restore the guide and reset faceState so the next detection
                    // counts as a change.
                    DeviceState.RECT -> {
                        startCountDown = false
                        hideCountDownTimerFace()
                        dismissCenterToast()
                        dismissSnackbar()
                        showGuide()
                        faceState = FaceState.NO_DETECTION
                    }
                    // UP and DOWN both stop the countdown, show the same center text and hide
                    // guidance, but play different voice prompts.
                    DeviceState.UP -> {
                        startCountDown = false
                        hideCountDownTimerFace()
                        showCenterToast(OBStrings.view.bigToast.downDevice.text)
                        dismissSnackbar()
                        dismissGuide()
                        faceState = FaceState.NO_DETECTION
                        selfiePresenter?.speechVoice(SpeechSynthesizer.VoiceStep.DOWN_DEVICE)
                    }
                    DeviceState.DOWN -> {
                        startCountDown = false
                        hideCountDownTimerFace()
                        showCenterToast(OBStrings.view.bigToast.downDevice.text)
                        selfiePresenter?.speechVoice(SpeechSynthesizer.VoiceStep.RAISE_DEVICE)
                        dismissSnackbar()
                        dismissGuide()
                        faceState = FaceState.NO_DETECTION
                    }
                    else -> {
                    }
                }
            } else {
                dismissSnackbar()
                mGraphicOverlay?.visibility = View.INVISIBLE

            }
        }
    }

    private fun showCenterToast(text: String?) {
        // The center toast reuses the overlay TextView, so a new text replaces the previous one.
        toastOverlayText?.text = text
        toastOverlay?.visibility = View.VISIBLE
    }

    private fun dismissCenterToast() {
        toastOverlay?.visibility = View.INVISIBLE
    }

    //endregion

    private fun loadHelpFragment(helpMode: ObStep.ObStepType) {
        helpFragment = HelpFragment.newInstance(helpMode)
        // loadFragment places the help fragment in its container.
        loadFragment(helpFragment!!, R.id.fl_help)
    }

    private fun loadBottomBarFragment(mode: BottomBarMode, item: BottomBarItem) {
        // Each call creates a new bottom-bar fragment, replacing the mode and item of the old one.
        bottomBarFragment = BottomBarFragment.newInstance(mode, item)
        loadFragment(bottomBarFragment!!, R.id.fl_bottom_bar)
    }

    override fun onShow() {
        // The detection timer is paused while help is shown and resumed when it closes.
        obTimerTask?.pause()
    }

    override fun onDismiss() {
        obTimerTask?.resume()
    }

    fun resetProgressUploadFile() {
        // Resets the bottom bar's upload percentage to 0.
        bottomBarFragment?.updatePercent(0)
    }

    fun updateProgressUploadFile(progressPercent: Int) {
        bottomBarFragment?.updatePercent(progressPercent)
    }

    fun bottomModeCheck() {
        // Puts the bottom bar into CHECK mode with the face-OK text, like evaluateAction(FACE_OK)
        // but without changing the mask.
        bottomBarFragment?.bottomBarmode = BottomBarMode.CHECK
        bottomBarFragment?.setDescription(facialDataObject?.stylesStringsData?.faceOkText)
    }


    //endregion

    override fun finish() {
        // Every exit through finish() reports END and closes the FACE_CAPTURE screen event before
        // the activity finishes.
        obStatusChanged.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.END))
        ObCore.obBAM?.finish(ObScreen.FACE_CAPTURE)
        super.finish()
    }

    companion object {
        private const val TAG = "SelfieActivity"

        /**
         * Action codes for evaluateAction and lastAction.
         */
        private const val WAITING_FACE = 1
        private const val FACE_OK = 2

        const val FACIAL_DATA_OBJECT = "facial_data_object"
        const val IS_PREVIEW_SELFIE = "is_preview_selfie"

        /**
         * Request code passed to the Play Services error dialog.
         */
        private const val RC_HANDLE_GMS = 9001
        var handlerStopService = Handler()
        /**
         * Kept in the companion object, so the count is shared by all instances; the listener
         * resets it on every state change.
         */
        private var changeStateTicks = 5
        /**
         * A state must be seen on more than this many consecutive readings before it is applied.
         */
        private const val maxTicksToChangeState = 3
    }
}
