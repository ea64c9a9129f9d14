package com.zenmeto.onboarding.facial.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.zenmeto.R
import com.zenmeto.dobbackend.openvidu.ServiceController
import com.zenmeto.dobbackend.openvidu.ServiceControllerListener.ListenerLeave
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.ObCore.oBEventsDelegateListener
import com.zenmeto.onboarding.ObCore.obBAM
import com.zenmeto.onboarding.ObCore.workflowListener
import com.zenmeto.onboarding.bam2.entity.enums.ObBamButton
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen
import com.zenmeto.onboarding.commons.entity.BottomBarItem
import com.zenmeto.onboarding.commons.entity.BottomBarMode
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.ObStatusChanged
import com.zenmeto.onboarding.commons.entity.ObStatusInfo
import com.zenmeto.onboarding.commons.entity.ViewUtils
import com.zenmeto.onboarding.commons.entity.step.ObStep.ObStepType
import com.zenmeto.onboarding.commons.entity.step.facial.ObFaceDetectorStep.FacialDataObject
import com.zenmeto.onboarding.commons.entity.workflow.OBEventsDelegate
import com.zenmeto.onboarding.commons.presenter.ObTimerTask
import com.zenmeto.onboarding.commons.view.ObSnackbar
import com.zenmeto.onboarding.commons.view.fragments.BottomBarFragment
import com.zenmeto.onboarding.commons.view.fragments.HelpFragment
import com.zenmeto.onboarding.facial.entity.DeviceState
import com.zenmeto.onboarding.facial.entity.FaceState
import com.zenmeto.onboarding.facial.presenter.VideoSelfieContractor
import com.zenmeto.onboarding.facial.presenter.VideoSelfiePresenter
import com.zenmeto.onboarding.resources.styles.ObStyles
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer.VoiceStep
import com.zenmeto.onboarding.webrtc.openvidu.LocalParticipant
import com.zenmeto.onboarding.webrtc.openvidu.Participant
import com.zenmeto.onboarding.webrtc.openvidu.Session
import com.zenmeto.onboarding.webrtc.websocket.CustomListenerActions
import com.zenmeto.onboarding.webrtc.websocket.CustomWebSocket
import com.zenmeto.onboarding.webrtc.websocket.EventManager
import com.neovisionaries.ws.client.ThreadType
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFrame
import com.neovisionaries.ws.client.WebSocketState
import com.zenmeto.textos.OBStrings

import java.net.HttpURLConnection
import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.SurfaceViewRenderer

/**
 * Receives per-second ticks from ObTimerTask, help visibility changes from HelpFragment, clicks on
 * the help icon, and WebSocket and session callbacks. Of the socket callbacks, only setWebSocket
 * and iceCandidateEvent act; the rest only log.
 */
class VideoSelfieActivity : ObBaseActivity(), ObTimerTask.TimerTaskListener, View.OnClickListener, HelpFragment.OnVisibleListener, CustomListenerActions, EventManager {

    /**
     * Created by startDetectionTimers with the configured duration in seconds; onShow and
     * onDismiss call pause and resume on it around the help fragment.
     */
    private var obTimerTask: ObTimerTask? = null
    /**
     * Built in onCreate. Every exit path calls disconnect on it, and stopProcess also calls error,
     * releaseCamera and finished.
     */
    private var videoselfiePresenter: VideoSelfieContractor.VideoselfiePresenter? = null
    private var bottomBarFragment: BottomBarFragment? = null
    private var helpFragment: HelpFragment? = null

    private var stateSnackbar: ObSnackbar? = null
    /**
     * True unless the step data carries a zero byte. It is passed to the presenter and decides
     * whether verificationSuccess updates the bottom bar or only stops the keep-alive timer.
     */
    private var interactWithSaas = false

    /**
     * Last phase code produced by onTick. Starting at ACTION_NONE (-1), which onTick never yields,
     * makes the first tick always dispatch a phase. The accelerometer listener only acts while
     * this equals WAITING_FACE.
     */
    private var action = ACTION_NONE
    private var obStepType: ObStepType? = null
    private var facialDataObject: FacialDataObject? = null

    private var mGraphicOverlay: GraphicOverlay? = null

    /**
     * Reset to NO_DETECTION on every orientation change that updateDeviceStateKotlin applies.
     */
    private var faceState: FaceState? = null
    /**
     * Big centred message used for orientation instructions; setupView colours its text view from
     * ObStyles.
     */
    private var toastOverlay: View? = null
    private var toastOverlayText: TextView? = null
    private var tvCountdown: TextView? = null
    /**
     * Camera mask whose stroke colour and document-scan flag evaluateSepblacAction changes on each
     * phase; showGuide and dismissGuide also need it non-null before they touch the overlay.
     */
    private var maskCamera: MaskCamera? = null

    private var sensorManager: SensorManager? = null
    /**
     * Latest orientation classified from the accelerometer. It may differ from globalState until
     * the listener's debounce passes.
     */
    private var deviceState: DeviceState? = null
    /**
     * Orientation last applied to the screen. Both this and deviceState start as RECT in
     * setupFaceDetector, so readings with z between -4 and 4 show nothing at first.
     */
    private var globalState: DeviceState? = null
    /**
     * Drives obTimerTask once per second; stopProcess and onDisconnect cancel it.
     */
    private var detectionTimer: Timer? = null
    /**
     * Calls the presenter's keepAlive every second from onStartRec. It is cancelled on exit, on
     * disconnect and, when interacting with SaaS, on verification success.
     */
    private var keepAliveTimer: Timer? = null

    /**
     * While true, updateDeviceStateKotlin drops every orientation change.
     */
    private var onPauseImage: Boolean = false
    /**
     * Set by stopProcess. onWindowFocusChanged checks it, so a later focus loss does not start a
     * second teardown.
     */
    private var onPauseBackGround: Boolean = false

    private var startCountDown = true

    private var accelerometerPresent = false

    private var accelerometerSensor: Sensor? = null

    /**
     * Resolved in setupView; the OK phases paint the mask stroke with it.
     */
    private var greenSuccessColor: Int = 0

    private var iconHelpBarContent: FrameLayout? = null

    /**
     * Set once both camera and audio are granted. Until then onResume keeps asking for
     * permissions, and onWindowFocusChanged ignores focus changes that happen during the requests.
     */
    private var allPermissionsGranted = false
    /**
     * True during the DOC_FRONT_OK and DOC_BACK_OK phases and false during the prompt phases.
     * While true, a focus loss does not end the step.
     */
    private var alreadyFinish = false
    /**
     * Makes initView run its setup only once, however many times onResume reaches it.
     */
    private var viewInitialized = false

    private var session: Session? = null

    var imCard: ImageView? = null
    var imBorderColor: ImageView? = null
    var rvImage: RelativeLayout? = null
    var picPath: String? = null
    /**
     * Volley queue created in onCreate and passed to every join, start and stop request. Each exit
     * path stops it, and as lateinit it must not be touched before onCreate.
     */
    lateinit var requestQueue: RequestQueue

    /**
     * Read once from ObCore when the activity is constructed. When null, the START, phase and END
     * status updates are all skipped.
     */
    private val obStatusChanged: ObStatusChanged? = ObCore.obStatusChanged
    private var viewUtils: ViewUtils? = null

    /**
     * Both flags start true and turn false on a denial. requestRecordAudioPermission and
     * onRequestRecordAudio check the camera flag, so a camera denial ends the step even when audio
     * is granted.
     */
    var isPermissionCameraEnable = true
    var isPermissionAudioEnable = true

    /**
     * Renderer handed to LocalParticipant in connectAndPublish; finishService and stopProcess
     * clear and release it.
     */
    @SuppressLint("StaticFieldLeak")
    internal var localVideoView: SurfaceViewRenderer? = null


    companion object {
        private val TAG: String = VideoSelfieActivity::class.java.simpleName

        const val FACIAL_DATA_OBJECT = "facial_data_object"
        /**
         * Orientation debounce: a reading must repeat until changeStateTicks exceeds 3 before it
         * is applied. Because the counter lives in the companion object, it is shared by every
         * instance of the activity.
         */
        private const val maxTicksToChangeState = 3
        /**
         * Starts at 5, so early RECT readings, which equal the initial deviceState, only keep
         * counting. A different reading resets it to 0.
         */
        private var changeStateTicks = 5
        private const val OPENVIDU_URL = "https://media.example:4443"

        /**
         * Phase codes shared by onTick, evaluateSepblacAction and executeObEventByCode. 0 and 2
         * prompt for the document front and back, 1 and 3 mark each side done, and 4 to 6 are the
         * WAITING_FACE, FACE_OK and FINISH states.
         */
        private const val PROMT_DOC_FRONT = 0
        private const val PROMT_DOC_BACK = 2

        /**
         * Phase lengths in whole seconds, computed once when the companion is first loaded, so
         * later changes to OBConfig do not move them. With a 30 s video, each success phase is 3
         * s; the front prompt is 12 s with two sides and 27 s without; the back prompt is 12 s or
         * 0. toInt truncates, so 25 s gives 2 s success phases.
         */
        private var showDniFrontSuccessStepDuration = (OBConfig.videoSelfieDurationInSeconds * 0.1).toInt()
        private var showDniBackSuccessStepDuration = (OBConfig.videoSelfieDurationInSeconds * 0.1).toInt()
        var showDniFrontStepDuration = (if (OBConfig.videoSelfieTwoSides) OBConfig.videoSelfieDurationInSeconds * 0.4
            else OBConfig.videoSelfieDurationInSeconds * 0.9).toInt()

        var showDniBackStepDuration = if (OBConfig.videoSelfieTwoSides) (OBConfig.videoSelfieDurationInSeconds * 0.4).toInt() else 0
        /**
         * Watchdog length in ms; initCameraStartOpenVidu overwrites this default before building
         * the CountDownTimer.
         */
        private var MAX_TIMER_STOP_PROCESS = 48000L
        private val INTERVAL_TIMER_STOP_PROCESS = 1000L

        private const val ACTION_NONE = -1
        private const val TIMER_INTERVAL = 1000

        /**
         * Tick windows in seconds, half-open [start, end) as used with until in onTick. With 30 s
         * and two sides: front prompt 0 to 12, front OK 12 to 15, back prompt 15 to 27, back OK 27
         * to 30, then FINISH.
         */
        private const val SEPBLAC_FRONT_0 = 0
        private val SEPBLAC_FRONT_1 = (showDniFrontStepDuration)
        private val SEPBLAC_FRONT_OK_0 = SEPBLAC_FRONT_1
        private val SEPBLAC_FRONT_OK_1 = SEPBLAC_FRONT_OK_0 + showDniFrontSuccessStepDuration

        /**
         * With one side the back windows start at 0. The back prompt is [0, 0), which is empty,
         * and back OK is [0, 3), but the front window is checked first and already covers those
         * ticks. A one-sided 30 s video therefore runs front prompt 0 to 27, front OK 27 to 30,
         * then FINISH.
         */
        private val SEPBLAC_BACK_0 = if (OBConfig.videoSelfieTwoSides) SEPBLAC_FRONT_OK_1 else 0
        private val SEPBLAC_BACK_1 = SEPBLAC_BACK_0 + showDniBackStepDuration
        private val SEPBLAC_BACK_OK_0 = SEPBLAC_BACK_1
        private val SEPBLAC_BACK_OK_1 = SEPBLAC_BACK_OK_0 + showDniBackSuccessStepDuration

        /**
         * Big toast durations in ms: 60% of the prompt length, truncated to whole seconds. 12 s
         * gives 7.2, truncated to 7, so 7000 ms; a 27 s one-sided front prompt gives 16000 ms; no
         * back side gives 0.
         */
        private val bigToastDurationFront = (showDniFrontStepDuration * 0.6).toInt() * 1000
        private val bigToastDurationBack = (showDniBackStepDuration * 0.6).toInt() * 1000

        private const val WAITING_FACE = 4
        private const val FACE_OK = 5
        private const val FINISH = 6

        private const val DOC_FRONT_OK = 1
        private const val DOC_BACK_OK = 3
        /**
         * Built on each read from the user id and tokens held at that moment.
         */
        val transactionData get() =
            "{\"uid\":\"" + ObCore.userId + "\", \"token\": \"" + ObCore.tokenAuth + "\", \"bearerToken\": \"" + OBConfig.bearer + "\"}"

        /**
         * Shared through the companion by every instance. The watchdog timeout sets it to null,
         * and startSuccess creates a new one when it finds null.
         */
        var handlerStopService: Handler? = Handler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_facial_webrtc)

        // The cast is non-null, so launching without the FACIAL_DATA_OBJECT extra throws here.
        facialDataObject = intent.extras?.get(FACIAL_DATA_OBJECT) as FacialDataObject
        // The step type is looked up from the numeric value in the step data and is used in every
        // status update and help fragment call.
        val stepType = facialDataObject?.stepTypeValue?.let {
            ObStepType.getFromValue(it)
        }
        obStepType = stepType

        interactWithSaas = facialDataObject?.interactWithSaas != 0.toByte()

        mGraphicOverlay = findViewById(R.id.face_overlay)
        localVideoView = findViewById(R.id.video_view)

        requestQueue = Volley.newRequestQueue(this)

        // face_overlay must exist in the layout, or the non-null assertion throws.
        videoselfiePresenter =
            VideoSelfiePresenter(this@VideoSelfieActivity, interactWithSaas, mGraphicOverlay!!)

        obBAM?.start(ObScreen.VIDEO_CAPTURE)

        picPath = cacheDir.toString() + "/selfie.jpg"

        viewUtils = ViewUtils(this)

        // onCreate only wires objects. The camera, session and timers start later from initView,
        // once permissions are granted.
        oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_START)
    }

    /**
     * Arms a watchdog and then sends the join request. The watchdog lasts the video duration plus
     * 10 s when the duration is above 45 s, else a flat 55 s: 30 s gives 55000 ms and 60 s gives
     * 70000 ms. startSuccess and finishService cancel it. If it finishes first and the step is not
     * finished, it reports a timeout and runs stopProcess(true, 1).
     */
    private fun initCameraStartOpenVidu() {
        val seconds = if (OBConfig.videoSelfieDurationInSeconds > 45 ) {
            OBConfig.videoSelfieDurationInSeconds+10
        } else 55


        MAX_TIMER_STOP_PROCESS = (seconds * 1000).toLong()


        // Cancelled first, so a repeated call does not leave an earlier watchdog running.
        cTimer?.cancel()
        cTimer = object :
            CountDownTimer(MAX_TIMER_STOP_PROCESS, INTERVAL_TIMER_STOP_PROCESS) {
            // Ticks are ignored; only expiry matters.
            override fun onTick(millSec: Long) {}
            override fun onFinish() {
                if (!isFinish) {
                    oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_TIMEOUT_ERROR)
                    // Both are cleared before stopProcess, which then finds them null and skips
                    // removeCallbacks. startSuccess creates a new handler if it runs later.
                    myRunnableStopService = null
                    handlerStopService = null
                    stopProcess(true, 1)
                    return
                }
            }
        }
        cTimer?.start()
        joinButtonPressed()
    }

    private fun setupView(orientation: Int) {
        viewUtils?.showView(findViewById(R.id.icon_info_bar_container))
        viewUtils?.showView(findViewById(R.id.icon_help_bar_container))

        greenSuccessColor = resources.getColor(R.color.green)

        val barIcon = findViewById<ImageView>(R.id.icon_info_bar)
        // Reads the selfie icon from the onboarding theme: ObStyles supplies the attribute id, and
        // the resolved resource id goes on the info bar.
        val attrs = intArrayOf(ObStyles.logo.iconSelfieImageAttr)
        val ta = theme.obtainStyledAttributes(R.style.AppTheme_Onboarding, attrs)
        barIcon.setImageResource(ta.getResourceId(0, 0))
        ta.recycle()

        val barTitle = findViewById<TextView>(R.id.bar_title)
        barTitle.text = facialDataObject?.stylesStringsData?.title


        tvCountdown = findViewById(R.id.tvCountdown)
        iconHelpBarContent = findViewById(R.id.icon_help_bar_container)
        maskCamera = findViewById<MaskCamera>(R.id.maskCamera)
        toastOverlay = findViewById(R.id.toast_overlay)
        toastOverlayText = findViewById(R.id.tv_toast_overlay)
        toastOverlayText?.setBackgroundColor(resources.getColor(ObStyles.bigToast.message.messageBackgroundColor))
        toastOverlayText?.setTextColor(resources.getColor(ObStyles.bigToast.message.messageTextColor))

        iconHelpBarContent?.setOnClickListener(this)

        val iconResId = R.drawable.ic_user
        val item = BottomBarItem(iconResId, OBStrings.view.selfieVideo.infoLabel.title.text)

        // Both fragments are loaded here, before any phase can be dispatched, because
        // evaluateSepblacAction dereferences bottomBarFragment with !!.
        loadHelpFragment(ObStepType.VIDEO_SELFIE)
        loadBottomBarFragment(BottomBarMode.REC, item)


        val rlContentVideo: RelativeLayout = findViewById<RelativeLayout>(R.id.rl_content_video)
        rlContentVideo.visibility = View.VISIBLE
        imCard = findViewById(R.id.iv_content_animation_video)

        // Decodes the card image at the default density, so its pixel height gives the same base
        // on every screen. Only its height is used, to size the card views.
        val opts = BitmapFactory.Options()
        opts.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT
        val decodeResource: Bitmap = BitmapFactory.decodeResource(resources, R.raw.flip_card, opts)

        val wm: WindowManager = this.getWindowManager()
        val displaymetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displaymetrics)

        val otherMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(otherMetrics)

        val density = resources.displayMetrics.density

        imBorderColor = findViewById(R.id.iv_border_image_document)
        rvImage = findViewById(R.id.rl_content_photo)

        var imHeight: Int
        // gap_min is read in pixels. At most 2 px with density up to 2 shrinks the card to two
        // thirds; exactly 3 px with density up to 2 shrinks it slightly; anything else keeps the
        // decoded height. For example, a 300 px bitmap in the first case gives 200 px.
        if (resources.getDimension(R.dimen.gap_min).toInt() <= 2 && density <= 2) {
            imHeight = (decodeResource.height / 1.5).toInt()
        } else if (resources.getDimension(R.dimen.gap_min).toInt() == 3 && density <= 2) {
            imHeight = (decodeResource.height / 1.01).toInt()
        } else {
            imHeight = decodeResource.height
        }

        // Width keeps the card ratio, and the border is shorter by the 1.3586 factor. From 200 px,
        // the card is 212 wide and the border is 147 high by 212 wide.
        imCard!!.layoutParams.height = imHeight
        imCard!!.layoutParams.width = (imHeight * 1.0586).roundToInt()
        imBorderColor!!.layoutParams.height = (imCard!!.layoutParams.height / 1.3586).roundToInt()
        imBorderColor!!.layoutParams.width = (imHeight * 1.0586).roundToInt()

        // Without the document option the border stays in the layout but invisible, and the card
        // below is never made visible.
        if(!OBConfig.videoSelfieShowDNI){
            imBorderColor!!.visibility = View.INVISIBLE
        }
        //  Delay de animación
        Handler().postDelayed(Runnable {
            // Runs 500 ms after setupView on this thread's looper: the front flip animation is
            // set, and the card is shown only when the document is requested.
            val asteroidDrawable = resources.getDrawable(
                ObStyles.animation.video.frontFlipCard,
                null
            )
            imCard!!.setImageDrawable(asteroidDrawable)

            if(OBConfig.videoSelfieShowDNI){
                imCard!!.visibility = View.VISIBLE
            }

        }, 500)
    }

    /**
     * Starts both orientation states at RECT and keeps the first accelerometer found, if any.
     * Without one, initView never registers the listener and orientation instructions never
     * appear.
     */
    private fun setupFaceDetector() {
        faceState = FaceState.NO_DETECTION
        deviceState = DeviceState.RECT
        globalState = DeviceState.RECT
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = sensorManager!!.getSensorList(Sensor.TYPE_ACCELEROMETER)
        if (sensors != null && sensors.size > 0) {
            accelerometerPresent = true
            accelerometerSensor = sensors[0]
        } else {
            accelerometerPresent = false
        }
    }

    /**
     * Order matters. The session must exist before LocalParticipant and startWebSocket read it,
     * and the camera starts before the socket connects. initViews then runs on the UI thread.
     */
    internal fun connectAndPublish(token: String, sessionId: String) {
        // 1. Initialize a Session object
        session = Session(
            sessionId,
            token, findViewById(R.id.topLayout), this)

        // 2. Init my publisher and start publish your media automatically.
        val participant = LocalParticipant(
            session!!,
            applicationContext, localVideoView
        )
        participant.startCamera()

        startWebSocket()
        initViews()

    }

    /**
     * The socket is built with this activity as both listener targets and then started. Any
     * exception from building or starting it ends the step through stopProcess(true, 2), which
     * reports FACE_SCAN_INTERRUPTED.
     */
    private fun startWebSocket() {
        // Start WebSocket
        try {
            val serviceController = ServiceController()

            val webSock = CustomWebSocket(
                session,
                serviceController.getUrlOpenViduWebSocket(),
                this,
                this
            )

            webSock.execute() // Connect to OpenVidu remote
            // Attached to the session only after execute has been called.
            session!!.webSocket = webSock
        } catch (e: Exception) {
            Log.e("obflow", "startWebSocket: $e")
            stopProcess(true, 2)
        }
    }

    /**
     * Posts VideoSelfieActivityInitViews1 to the UI thread, whatever thread called
     * connectAndPublish.
     */
    private fun initViews() {
        runOnUiThread(VideoSelfieActivityInitViews1(this))
    }

    override fun onResume() {
        super.onResume() // Always call the superclass method first
        // Keeps the screen on for the whole recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Once permissions are granted, a resume calls initView, which runs the setup only once.
        if (!allPermissionsGranted) {
            // Runs on every resume until both permissions are granted.
            requestCameraPermission()
        } else {
            initView(Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * Order: views first, because phases and the help icon need the fragments; then the
     * orientation sensor, the START status, the watchdog with the join request, and the recording
     * start.
     */
    fun initView(orientation: Int) {
        if (viewInitialized) return
        viewInitialized = true
        setupView(orientation)
        setupFaceDetector()

        if (obStatusChanged != null) {
            obStatusChanged.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.START))
        }

        initCameraStartOpenVidu()
        startCall()

        // Registered last, and only when setupFaceDetector found an accelerometer.
        if (accelerometerPresent && sensorManager != null) {
            sensorManager!!.registerListener(accelerometerListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onPause() {
        super.onPause() // Always call the superclass method first
    }

    /**
     * Failure exit shared by the timeout (1), socket start failure (2), focus loss (4) and leave
     * failures (14, 15). num is logged, and only 4 skips reporting a failed step to the workflow.
     * isServiceForceLeave chooses the presenter error: false gives LOW_VIDEO_BPS and true gives
     * FACE_SCAN_INTERRUPTED.
     */
    fun stopProcess(isServiceForceLeave: Boolean, num: Int) {
        // ON_VIDEO_ERROR is sent on every call, including focus loss.
        oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_ERROR)

        Log.e("obflow", "stopProcess isServiceForceLeave: $isServiceForceLeave")
        Log.e("obflow", "stopProcess num: $num")

        if(num != 4){
            workflowListener?.onStepFinish(false, ObStepType.VIDEO_SELFIE, "there was an unexpected error")
        }



        // Stopped before the forced leave, which goes through ServiceController with
        // transactionData rather than through this queue.
        requestQueue.stop()
        // A forced leave is sent only when serviceStart is true.
        if (serviceStart) {
            forceLeave(0)
        }
        if (localVideoView != null) {
            localVideoView?.clearImage()
            localVideoView?.release();
        }

        // Removes the runnable posted by startSuccess, if any, so it cannot fire after the screen
        // closes.
        if (handlerStopService != null && myRunnableStopService != null) {
            handlerStopService!!.removeCallbacks(myRunnableStopService!!)
        }

        // Marks the teardown so onWindowFocusChanged will not start another one.
        onPauseBackGround = true

        detectionTimer?.let {
            it.cancel()
        }

        keepAliveTimer?.let {
            it.cancel()
        }

        // The error report, camera release and BAM interruption event only happen when a presenter
        // exists.
        videoselfiePresenter?.let {
            if (!isServiceForceLeave) {
                it.error(ObErrorCode.LOW_VIDEO_BPS.value(), null)
            } else {
                it.error(ObErrorCode.FACE_SCAN_INTERRUPTED.value(), null)
            }
            it.releaseCamera()
            it.finished()

            obBAM?.addEvent(ObEvents.FLOW_INTERRUPTION)
        }

        // This calls super.finish() directly, so the END status and obBAM.finish in this class's
        // finish() are not sent on this path.
        super.finish()
    }

    /**
     * Ends the step on focus loss, but only after permissions are granted, outside the OK phases,
     * and before any teardown has run. It cancels the watchdog, closes the socket and session,
     * stops requests and the presenter connection, then calls stopProcess with 4 so the workflow
     * is not told of a failed step.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        Log.e("obflow", "onWindowFocusChanged")
        if (!hasFocus && allPermissionsGranted && !alreadyFinish && !onPauseBackGround) {
            Log.e("obflow", "onWindowFocusChanged dentro del if")
            cTimer?.cancel()
            if (webSocket != null) {
                Log.e("obflow", "onWindowFocusChanged webSocket")
                webSocket?.disconnect()
            }
            if (session != null) {
                Log.e("obflow", "onWindowFocusChanged leaveSession")
                session!!.leaveSession()
            }

            requestQueue.stop()
                videoselfiePresenter?.disconnect()
            stopProcess(true, 4)
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Releases the presenter and the sensor listener on every destruction, whichever exit path led
     * here.
     */
    override fun onDestroy() {
        videoselfiePresenter?.onDestroy()
        videoselfiePresenter?.disconnect()
        unregisterListener()
        super.onDestroy()
    }

    /**
     * Maps the elapsed tick from the one-second detection timer to a phase code, checking windows
     * in order so the first match wins; ticks past the last window give FINISH. Only a change of
     * phase is dispatched, and it is posted to the UI thread because views change. Example with 30
     * s and two sides: tick 13 gives DOC_FRONT_OK, and tick 30 gives FINISH, which
     * evaluateSepblacAction has no branch for.
     */
    @Synchronized
    override fun onTick(tick: Long) {
        val newAction = when (tick) {
            in SEPBLAC_FRONT_0 until SEPBLAC_FRONT_1 -> PROMT_DOC_FRONT
            in SEPBLAC_FRONT_OK_0 until SEPBLAC_FRONT_OK_1 -> DOC_FRONT_OK
            in SEPBLAC_BACK_0 until SEPBLAC_BACK_1 -> PROMT_DOC_BACK
            in SEPBLAC_BACK_OK_0 until SEPBLAC_BACK_OK_1 -> DOC_BACK_OK
            else -> FINISH
        }
        if (newAction == action) return
        action = newAction
        runOnUiThread { evaluateSepblacAction(action) }
    }

    /**
     * Expiry of the timer task only logs and ends nothing.
     */
    override fun onExpired() {
        Log.e("obflow", "onEXpired")
    }

    /**
     * Renders one phase: workflow event, alreadyFinish, status update, bottom bar, mask and, for
     * prompts, big toast and voice line. Prompt phases clear alreadyFinish so a focus loss can end
     * the step; OK phases set it. Codes other than 0 to 3 change nothing.
     */
    private fun evaluateSepblacAction(sepblacAction: Int) {

        when (sepblacAction) {
            PROMT_DOC_FRONT -> {
                oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_FRONT_START)
                alreadyFinish = false
                executeObEventByCode(PROMT_DOC_FRONT)
                // bottomBarFragment is created in setupView, and the !! throws if a phase arrives
                // before it exists.
                bottomBarFragment!!.setMode(BottomBarMode.REC)
                bottomBarFragment?.setDescription(OBStrings.view.selfieVideo.infoLabel.title.text)
                maskCamera?.setColorStoke(R.attr.colorMask, true)
                maskCamera?.setScanDni(OBConfig.videoSelfieShowDNI)
                if (OBConfig.videoSelfieMessages) {
                    // Shown only when messages are enabled, for bigToastDurationFront ms.
                    viewUtils?.showCenterToast(OBStrings.view.selfieVideo.filterLabel.turnTo.obverse.text, bigToastDurationFront)
                }

                videoselfiePresenter?.speechVoice(VoiceStep.VIDEO_SELFIE_ID_FRONT)
            }
            DOC_FRONT_OK -> {
                oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_FRONT_OK)
                alreadyFinish = true
                executeObEventByCode(DOC_FRONT_OK)
                bottomBarFragment!!.setMode(BottomBarMode.CHECK)
                bottomBarFragment?.setDescription(OBStrings.view.selfieVideo.infoLabel.success.text)
                maskCamera?.setColorStoke(greenSuccessColor, false)
                maskCamera?.setScanDni(OBConfig.videoSelfieShowDNI)
                // OK phases switch the photo container and border to green drawables; the back
                // prompt switches them back.
                rvImage?.setBackgroundResource(R.drawable.view_video_container_face_green)
                imBorderColor?.setImageResource(R.drawable.view_video_container_photo_green)
            }
            PROMT_DOC_BACK -> {
                oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_BACK_START)
                alreadyFinish = false
                executeObEventByCode(PROMT_DOC_BACK)
                bottomBarFragment!!.setMode(BottomBarMode.REC)


                bottomBarFragment?.setDescription(OBStrings.view.selfieVideo.infoLabel.turnDocumentSide.text)
                maskCamera?.setColorStoke(R.attr.colorMask, true)
                maskCamera?.setScanDni(OBConfig.videoSelfieShowDNI)

                if (OBConfig.videoSelfieMessages) {
                    viewUtils?.showCenterToast(OBStrings.view.selfieVideo.filterLabel.turnTo.reverse.text, bigToastDurationBack)
                }
                rvImage?.setBackgroundResource(R.drawable.view_video_container_face)
                imBorderColor?.setImageResource(R.drawable.view_video_container_photo)
                //Delay a animación de la cedula
                Handler().postDelayed(Runnable {
                    // The back card animation replaces the front one 2500 ms after the back prompt
                    // starts.
                    val asteroidDrawable = resources.getDrawable(ObStyles.animation.video.backFlipCard, null)
                    imCard!!.setImageDrawable(asteroidDrawable)
                }, 2500)

                videoselfiePresenter?.speechVoice(VoiceStep.VIDEO_SELFIE_ID_BACK)

            }
            DOC_BACK_OK -> {
                oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_BACK_OK)
                alreadyFinish = true
                executeObEventByCode(DOC_BACK_OK)
                bottomBarFragment!!.setMode(BottomBarMode.CHECK)
                // The back OK description comes from the step's own faceOkText rather than
                // OBStrings.
                bottomBarFragment?.setDescription(facialDataObject?.stylesStringsData?.faceOkText)
                maskCamera?.setColorStoke(greenSuccessColor, false)
                maskCamera?.setScanDni(OBConfig.videoSelfieShowDNI)
                rvImage?.setBackgroundResource(R.drawable.view_video_container_face_green)
                imBorderColor?.setImageResource(R.drawable.view_video_container_photo_green)

            }
        }
    }

    /**
     * Maps a phase code to its status. Other codes send nothing, and nothing is sent when
     * obStatusChanged is null.
     */
    private fun executeObEventByCode(code: Int) {
        when (code) {
            PROMT_DOC_FRONT -> obStatusChanged?.onStatusChanged(
                ObStatusInfo(obStepType, ObStatusInfo.State.VIDEO_FRONT_START))
            DOC_FRONT_OK -> obStatusChanged?.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.VIDEO_FRONT_OK))
            PROMT_DOC_BACK -> obStatusChanged?.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.VIDEO_BACK_START))
            DOC_BACK_OK -> obStatusChanged?.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.VIDEO_BACK_OK))
        }
    }

    /**
     * Stops both timers and releases the camera on the UI thread. It does not finish the screen or
     * notify the workflow.
     */
    fun onDisconnect() {
        runOnUiThread {
            detectionTimer?.cancel()
            keepAliveTimer?.cancel()
            videoselfiePresenter?.releaseCamera()
        }
    }

    /**
     * Requests with an empty permissions array are ignored. Code 1001 (camera) records a denial
     * and always moves on to audio; 1002 (audio) records a denial and forwards to the base class;
     * any other code is forwarded only while both flags are still true. Only the first grant
     * result is read.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (permissions.size > 0) {
            if (requestCode == 1001) {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    isPermissionCameraEnable = false
                }
                requestRecordAudioPermission()
            } else if (requestCode == 1002) {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    isPermissionAudioEnable = false
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } else if (isPermissionCameraEnable && isPermissionAudioEnable) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Goes straight to audio when the camera permission is already held; otherwise the base class
     * asks for it.
     */
    private fun requestCameraPermission() {
        if (super.hasCameraPermission()) {
            requestRecordAudioPermission()
        } else {
            super.requestCamera()
        }

    }

    /**
     * A result other than RESULT_OK only records the denial; the audio step is not reached on this
     * path.
     */
    override fun onRequestCamera(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            requestRecordAudioPermission()
        } else {
            isPermissionCameraEnable = false
        }
    }

    /**
     * When audio is held and the camera was denied, the step ends with CAMERA_PERMISSION_REJECTED
     * through super.finish, so END is not sent. Otherwise setup starts here, unless
     * initVideoPermissions is already set, in which case onResume starts it.
     */
    private fun requestRecordAudioPermission() {
        if (super.hasRecordAudioPermission()) {
            if (!isPermissionCameraEnable) {
                obBAM?.addEvent(ObEvents.REJECT_PERMISSIONS, "El usuario ha rechazado los permisos de audio")
                videoselfiePresenter?.error(ObErrorCode.CAMERA_PERMISSION_REJECTED.value(), null)
                videoselfiePresenter?.sendFinishProcessBAMEvent()
                super.finish()
            } else if (!initVideoPermissions) {
                allPermissionsGranted = true
                initView(Configuration.ORIENTATION_LANDSCAPE)
            }
        } else {
            super.requestRecordAudio()
        }
    }

    /**
     * Success needs RESULT_OK and a camera still enabled; it marks permissions done and leaves
     * setup to the next onResume. Any other case reports AUDIO_PERMISSION_REJECTED, or
     * CAMERA_PERMISSION_REJECTED when the camera was denied, and closes through super.finish.
     */
    override fun onRequestRecordAudio(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK && isPermissionCameraEnable) {
            allPermissionsGranted = true
            initVideoPermissions = true
        } else {
            obBAM?.addEvent(ObEvents.REJECT_PERMISSIONS, "El usuario ha rechazado los permisos de audio")
            if (isPermissionCameraEnable) {
                videoselfiePresenter?.error(ObErrorCode.AUDIO_PERMISSION_REJECTED.value(), null)
            } else {
                videoselfiePresenter?.error(ObErrorCode.CAMERA_PERMISSION_REJECTED.value(), null)
            }
            videoselfiePresenter?.sendFinishProcessBAMEvent()
            super.finish()
        }
    }

    private fun startCall() {
        videoselfiePresenter?.startRec()
    }


    private fun dismissSnackbar() {
        if (stateSnackbar != null) stateSnackbar!!.hide()
    }

    /**
     * Shows or hides only the face overlay, and only when the mask also exists.
     */
    private fun showGuide() {
        if (mGraphicOverlay != null && maskCamera != null) {
            mGraphicOverlay!!.visibility = View.VISIBLE
        }
    }

    private fun dismissGuide() {
        if (mGraphicOverlay != null && maskCamera != null) {
            mGraphicOverlay!!.visibility = View.INVISIBLE
        }
    }


    /**
     * Classifies the z-axis value (values[2], in m/s²): 4 to 10 is UP, -10 to -4 is DOWN, and
     * anything else, including values beyond ±10, is RECT. Readings are ignored outside
     * WAITING_FACE.
     */
    private val accelerometerListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (action == WAITING_FACE) {
                val y = event.values[2]
                val state = when (y) {
                    in 4f..10f -> DeviceState.UP
                    in -10f..-4f -> DeviceState.DOWN
                    else -> DeviceState.RECT
                }

                // A repeated classification counts up, and a new one restarts at 0. Five DOWN
                // readings in a row count 0, 1, 2, 3, 4, and at 4 the state is applied if it
                // differs from globalState.
                if (state == deviceState) {
                    changeStateTicks++
                } else {
                    deviceState = state
                    changeStateTicks = 0
                }

                if (changeStateTicks > maxTicksToChangeState && globalState != deviceState) {
                    // Reset because globalState only changes once the posted update runs;
                    // updateDeviceStateKotlin also drops a repeat of the state already applied.
                    changeStateTicks = 0
                    updateDeviceStateKotlin(deviceState)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * Applies an orientation on the UI thread, dropping it when it matches globalState or when
     * onPauseImage is set. UP and DOWN hide the countdown and guide, then show a centred
     * instruction with a voice prompt; RECT hides the instruction and shows the guide. Every
     * branch resets faceState, and globalState is updated last, even for null.
     */
    private fun updateDeviceStateKotlin(newState: DeviceState?) {

        runOnUiThread(Runnable {
            if (newState == globalState || this.onPauseImage)
                return@Runnable

            when (newState) {
                DeviceState.UP -> {
                    startCountDown = false
                    hideCountDownTimerFace()
                    showCenterToast(facialDataObject?.stylesStringsData
                                        ?.liftDeviceText)
                    dismissSnackbar()
                    dismissGuide()
                    faceState = FaceState.NO_DETECTION

                    videoselfiePresenter?.speechVoice(VoiceStep.DOWN_DEVICE)

                }
                DeviceState.DOWN -> {
                    startCountDown = false
                    hideCountDownTimerFace()
                    showCenterToast(facialDataObject?.stylesStringsData
                                        ?.takeDownDeviceText)
                    dismissSnackbar()
                    dismissGuide()
                    faceState = FaceState.NO_DETECTION

                    videoselfiePresenter?.speechVoice(VoiceStep.RAISE_DEVICE)
                }
                DeviceState.RECT -> {

                    startCountDown = false
                    hideCountDownTimerFace()
                    dismissCenterToast()
                    dismissSnackbar()
                    showGuide()
                    faceState = FaceState.NO_DETECTION

                }
                else -> {}
            }
            globalState = newState
        })
    }

    private fun hideCountDownTimerFace() {
        tvCountdown?.text = ""

    }

    /**
     * A non-zero value restarts the scale animation on the new number, and zero clears the text;
     * both run on the UI thread.
     */
    fun countDownTimerFace(countdown: Int) {
        runOnUiThread(Runnable {
            if (countdown != 0) {
                val animation = AnimationUtils.loadAnimation(this@VideoSelfieActivity.baseContext, R.anim.scale)
                animation.reset()
                tvCountdown?.clearAnimation()
                tvCountdown?.text = countdown.toString()
                tvCountdown?.startAnimation(animation)

            } else {
                tvCountdown?.text = ""
            }
        })
    }

    private fun showCenterToast(text: String?) {
        toastOverlayText?.text = text
        toastOverlay?.visibility = View.VISIBLE
    }

    private fun dismissCenterToast() {
        toastOverlay?.visibility = View.INVISIBLE
    }

    var countStartRec = 0;

    /**
     * Starts the phase timeline and a keep-alive sent every 1000 ms from the start. The keep-alive
     * calls the presenter on the timer's thread, not on the UI thread.
     */
    fun onStartRec(){
        dismissProgress()
        startDetectionTimers()
        keepAliveTimer = Timer()
        val keppAlive = object : TimerTask() {
            override fun run() {
                videoselfiePresenter?.keepAlive()
            }
        }
        keepAliveTimer?.schedule(keppAlive, 0, 1000)
    }

    /**
     * ObTimerTask runs on its own Timer with 0 ms delay and a 1000 ms period, so its ticks line up
     * with the second-based windows in onTick.
     */
    private fun startDetectionTimers() {
        detectionTimer = Timer()
        obTimerTask = ObTimerTask(OBConfig.videoSelfieDurationInSeconds.toLong(), this)

        detectionTimer?.schedule(obTimerTask!!, 0, TIMER_INTERVAL.toLong())

    }

    /**
     * Unregisters only when a sensor was found, matching the registration condition in initView.
     */
    fun unregisterListener() {
        if (accelerometerPresent)
            sensorManager?.unregisterListener(accelerometerListener)
    }

    /********************** Callback *****************************/

    fun verificationSuccess() {
        runOnUiThread {
            dismissProgress()
            if (!interactWithSaas) {
                bottomBarFragment?.bottomBarmode = BottomBarMode.CHECK
                bottomBarFragment?.setDescription(OBStrings.view.selfieVideo.infoLabel.success.text)
                bottomBarFragment?.setDescription(facialDataObject?.stylesStringsData?.faceOkText)
            } else {
                if (keepAliveTimer != null) {
                    keepAliveTimer!!.cancel()
                }
            }
        }
    }

    /**
     * Hides the orientation message and stops accelerometer updates, so no further orientation
     * instructions appear.
     */
    @Synchronized
    fun successFaceDetection() {
        runOnUiThread {
            dismissCenterToast()

            if (accelerometerPresent)
                sensorManager?.unregisterListener(accelerometerListener)
        }
    }

    /**
     * Set by onRequestRecordAudio. It stops requestRecordAudioPermission from starting setup
     * itself, leaving that to onResume.
     */
    var initVideoPermissions = false

    /**
     * stopProcess sends a forced leave only when this is true.
     */
    var serviceStart = false

    fun setModePercent() {
        runOnUiThread {
            bottomBarFragment!!.setMode(BottomBarMode.PERCENT)
        }
    }

    /**
     * Unlike setModePercent, this calls the fragment on the caller's thread, as setModeCheck also
     * does.
     */
    fun updatePercent(percentage: Int) {
        bottomBarFragment?.updatePercent(percentage)
    }

    /**
     * The text comes from the step data and is shown as a short toast on the UI thread.
     */
    fun showToastLowBps() {
        runOnUiThread {
            var lowBPSAlert = facialDataObject?.stylesStringsData?.lowBPSAlert
            Toast.makeText(this, lowBPSAlert, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The help icon logs a BAM button event and then shows the help fragment; clicks on other
     * views do nothing.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.icon_help_bar_container -> {
                obBAM?.addEvent(ObEvents.BUTTON_CLICK, ObBamButton.OPEN_HELP_BUTTON.type())
                this.helpFragment?.show()
            }
        }
    }

    /**
     * The HelpFragment for the given step goes into fl_help and the bottom bar into fl_bottom_bar;
     * both are kept in fields for later calls.
     */
    private fun loadHelpFragment(stepType: ObStepType) {

        helpFragment = HelpFragment.newInstance(stepType)
        loadFragment(helpFragment as Fragment, R.id.fl_help)

    }

    private fun loadBottomBarFragment(mode: BottomBarMode, item: BottomBarItem) {

        bottomBarFragment = BottomBarFragment.newInstance(mode, item)
        loadFragment(bottomBarFragment as Fragment, R.id.fl_bottom_bar)
    }

    /**
     * The help fragment's visibility pauses and resumes the phase timer task.
     */
    override fun onShow() {
        this.obTimerTask?.pause()
    }

    override fun onDismiss() {
        this.obTimerTask?.resume()
    }

    fun setModeCheck() {
        bottomBarFragment?.bottomBarmode = BottomBarMode.CHECK
        bottomBarFragment?.setDescription(facialDataObject?.stylesStringsData?.faceOkText)
    }

    /**
     * Sends END and closes the screen event; the step's result was routed before. Exit paths that
     * call super.finish() skip both.
     */
    override fun finish() {
        Log.e("obflow", "finish(): " )
        obStatusChanged?.onStatusChanged(ObStatusInfo(obStepType, ObStatusInfo.State.END))
        obBAM?.finish(ObScreen.VIDEO_CAPTURE)
        super.finish()
    }

    /**
     * Back sets the presenter's finish flag and disconnects it; the screen is not closed here.
     */
    override fun onClickBack() {
        videoselfiePresenter?.finish = true
        videoselfiePresenter?.disconnect()
    }

    var isErrorJoin = false

    /**
     * Each backend step builds a new ServiceController and hands it the shared queue plus a result
     * handler class; join goes to VideoSelfieActivityJoinButtonPressed1.
     */
    fun joinButtonPressed() {
        val serviceController = ServiceController()
        serviceController.getRecodingStepJoin(requestQueue, VideoSelfieActivityJoinButtonPressed1(this))
    }



    fun startRecButtonPressed() {
        val serviceController = ServiceController()
        serviceController.getRecodingStepStart(requestQueue,VideoSelfieActivityStartRecButtonPressed1(this))
    }

    var myRunnableStopService: Runnable? = null
    var cTimer: CountDownTimer? = null


    /**
     * Notifies the presenter, cancels the watchdog and posts VideoSelfieActivityStartSuccess1
     * after the video duration, for example 30000 ms for 30 s. A handler nulled by the watchdog is
     * rebuilt first.
     */
    fun startSuccess() {
        videoselfiePresenter?.onStartRecSuccess()
        cTimer?.cancel()
        myRunnableStopService = VideoSelfieActivityStartSuccess1(this)
        if (handlerStopService == null) {
            handlerStopService = Handler()
        }
        if (handlerStopService != null && myRunnableStopService != null) {
            handlerStopService!!.postDelayed(
                myRunnableStopService!!,
                (OBConfig.videoSelfieDurationInSeconds * 1000).toLong()
            )
        }
    }

    fun stopRecButtonPressed() {
        val serviceController = ServiceController()
        serviceController.getRecodingStepStop(requestQueue, VideoSelfieActivityStopRecButtonPressed1(this))
    }

    /**
     * Set by finishService. It stops the watchdog from reporting a timeout, makes a later leave
     * exception ignored, and turns any later leave connection failure into finishService.
     */
    var isFinish = false

    /**
     * Sends leave with transactionData. Success, a connection failure answering 200, 404 or 506,
     * or any connection failure after finishing runs finishService. Other failures run
     * stopProcess(false, ...), which reports LOW_VIDEO_BPS; a 500, for example, gives
     * stopProcess(false, 14).
     */
    fun leaveButtonPressed(num: Int) {
        Log.e("obflow", "leaveButtonPressed(): $num")

        ServiceController().getLeave(transactionData, object : ListenerLeave{
            override fun onListenerLeaveSuccess(response: String) {
                Log.e("obflow", "leaveButtonPressed onListenerLeaveSuccess: $response")
                finishService()
            }

            override fun onListenerLeaveConnectionFailure(error: HttpURLConnection) {
                Log.e("obflow", "leaveButtonPressed onListenerLeaveConnectionFailure: $error")
                error.responseCode
                if ((error.responseCode == HttpURLConnection.HTTP_OK || error.responseCode == HttpURLConnection.HTTP_NOT_FOUND || error.responseCode == 506) || isFinish) {
                    finishService()
                } else {
                    stopProcess(false, 14)
                }
            }

            override fun onListenerLeaveExceptionFailure(error: Exception) {
                Log.e("obflow", "leaveButtonPressed onListenerLeaveExceptionFailure: $error")
                if (!isFinish) {
                    stopProcess(false, 15)
                }
            }

        })
    }


    /**
     * Success exit: reports the upload and a finished step to the workflow, marks isFinish,
     * cancels the watchdog, then releases the queue, the renderer and the posted runnable. A
     * failure during that release is logged, and the presenter is disconnected either way through
     * finally.
     */
    fun finishService() {
        oBEventsDelegateListener?.currentEvent(OBEventsDelegate.CurrentEvent.ON_VIDEO_SELFIE_UPLOADED)
        workflowListener?.onStepFinish(true, ObStepType.VIDEO_SELFIE, null)
        isFinish = true
        if (cTimer != null) {
            cTimer!!.cancel()
            cTimer = null
        }
        Log.e("obflow", "finishService: $isFinish")
        try {
            try {
                requestQueue.stop()
                if (localVideoView != null) {
                    localVideoView?.clearImage()
                    localVideoView?.release();
                }

                if (handlerStopService != null && myRunnableStopService != null) {
                    handlerStopService!!.removeCallbacks(myRunnableStopService!!)
                }
            } catch (e2: Exception) {
                dobLog?.error(TAG, e2.toString())
            }
        } finally {
            videoselfiePresenter?.disconnect()
        }
        // The step moves on, then this class's finish() sends END.
        videoselfiePresenter?.next()
        finish()
    }



    /**
     * num is only logged; the request uses transactionData, and its result goes to
     * VideoSelfieActivityForceLeave1.
     */
    fun forceLeave(num: Int) {
        Log.e("obflow", "foceleave: $num")
        ServiceController().getForzeLeave(transactionData,VideoSelfieActivityForceLeave1())
    }

    /**
     * This and the other nv-websocket listener callbacks below only log; errors and disconnects
     * reported here do not end the step by themselves.
     */
    override fun onStateChanged(websocket: WebSocket?, newState: WebSocketState?) {
        Log.d("obflow", "onStateChanged websocket: ")
    }

    override fun onConnectError(websocket: WebSocket?, cause: WebSocketException?) {
        Log.d("obflow", "onConnectError")
    }

    override fun onDisconnected(
        websocket: WebSocket?,
        serverCloseFrame: WebSocketFrame?,
        clientCloseFrame: WebSocketFrame?,
        closedByServer: Boolean
    ) {
        Log.d("obflow", "onDisconnected")
    }

    override fun onFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onFrame")
    }

    override fun onContinuationFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onContinuationFrame")
    }

    override fun onTextFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onTextFrame")
    }

    override fun onBinaryFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onBinaryFrame")
    }

    override fun onCloseFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onCloseFrame")
    }

    override fun onPingFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onPingFrame")
    }

    override fun onPongFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onPongFrame")
    }

    override fun onTextMessage(websocket: WebSocket?, data: ByteArray?) {
        Log.d("obflow", "onTextMessage")
    }

    override fun onBinaryMessage(websocket: WebSocket?, binary: ByteArray?) {
        Log.d("obflow", "onBinaryMessage")
    }

    override fun onSendingFrame(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onSendingFrame")
    }

    override fun onFrameSent(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onFrameSent")
    }

    override fun onFrameUnsent(websocket: WebSocket?, frame: WebSocketFrame?) {
        Log.d("obflow", "onFrameUnsent")
    }

    override fun onThreadCreated(
        websocket: WebSocket?,
        threadType: ThreadType?,
        thread: Thread?
    ) {
        Log.d("obflow", "onThreadCreated")
    }

    override fun onThreadStarted(
        websocket: WebSocket?,
        threadType: ThreadType?,
        thread: Thread?
    ) {
        Log.d("obflow", "onThreadStarted")
    }

    override fun onThreadStopping(
        websocket: WebSocket?,
        threadType: ThreadType?,
        thread: Thread?
    ) {
        Log.d("obflow", "onThreadStopping")
    }

    override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
        Log.d("obflow", "onError")
    }

    override fun onFrameError(
        websocket: WebSocket?,
        cause: WebSocketException?,
        frame: WebSocketFrame?
    ) {
        Log.d("obflow", "onFrameError")

    }

    override fun onMessageError(
        websocket: WebSocket?,
        cause: WebSocketException?,
        frames: MutableList<WebSocketFrame>?
    ) {
        Log.d("obflow", "onMessageError")
    }

    override fun onMessageDecompressionError(
        websocket: WebSocket?,
        cause: WebSocketException?,
        compressed: ByteArray?
    ) {
        Log.d("obflow", "onMessageDecompressionError")
    }

    override fun onTextMessageError(
        websocket: WebSocket?,
        cause: WebSocketException?,
        data: ByteArray?
    ) {
        Log.d("obflow", "onTextMessageError")
    }

    override fun onSendError(
        websocket: WebSocket?,
        cause: WebSocketException?,
        frame: WebSocketFrame?
    ) {
        Log.d("obflow", "onSendError")
    }

    override fun onUnexpectedError(websocket: WebSocket?, cause: WebSocketException?) {
        Log.d("obflow", "onUnexpectedError")
    }

    override fun handleCallbackError(websocket: WebSocket?, cause: Throwable?) {
        Log.d("obflow", "handleCallbackError")
    }

    override fun onSendingHandshake(
        websocket: WebSocket?,
        requestLine: String?,
        headers: MutableList<Array<String>>?
    ) {
        Log.d("obflow", "onSendingHandshake")
    }

    override fun onProgressUpdate(vararg values: Void?) {
        Log.d("obflow", "onProgressUpdate")
    }

    /**
     * Stores the socket used by iceCandidateEvent and by the focus-loss teardown.
     */
    override fun setWebSocket(webSock: CustomWebSocket?) {
        Log.d("obflow", "setWebSocket webSocket: " + webSock)
        webSocket = webSock
    }

    private var webSocket: CustomWebSocket? = null


    /**
     * Handles remote ICE candidates. params must be non-null and hold sdpMid, sdpMLineIndex,
     * candidate and senderConnectionId, or this throws. Only candidates whose sender matches the
     * local participant's connection id are used, and nothing happens before setWebSocket. A
     * closed connection only logs; STABLE with a remote description adds the candidate now; STABLE
     * without one, or any other state such as HAVE_LOCAL_OFFER, queues it in iceCandidateList.
     */
    override fun iceCandidateEvent(params: JSONObject?) {
        Log.d("obflow", "iceCandidateEvent params: " + params)
        val sdpMid = params!!.getString("sdpMid")
        val sdpMLineIndex = params.getInt("sdpMLineIndex")
        val sdp = params.getString("candidate")
        val candidate = IceCandidate(sdpMid, sdpMLineIndex, sdp)
        if (webSocket != null) {
            val senderConnectionId = params.getString("senderConnectionId")
            val participant =
                if (webSocket!!.session.localParticipant.connectionId.equals(senderConnectionId)) {
                    webSocket!!.session.localParticipant as Participant
                } else {
                    null
                }
            // If peer connection is already created
            if (participant != null) {
                val pc = participant.peerConnection

                // Check if peer connection is closed
                when (pc.signalingState()) {
                    PeerConnection.SignalingState.CLOSED -> Log.e(
                        "saveIceCandidate error",
                        "PeerConnection object is closed"
                    )
                    PeerConnection.SignalingState.STABLE ->
                        // Peer connection exists and is ready to add remote candidates
                        if (pc.remoteDescription != null) {
                            participant.peerConnection.addIceCandidate(candidate)
                        } else {
                            participant.iceCandidateList.add(candidate)
                        }
                    else -> participant.iceCandidateList.add(candidate)
                }
            }
        }
    }

    /**
     * The remaining session events only log; participant, recording and media error events do not
     * change the screen.
     */
    override fun participantJoinedEvent(params: JSONObject?) {
        Log.d("obflow", "participantJoinedEvent")
    }

    override fun participantPublishedEvent(params: JSONObject?) {
        Log.d("obflow", "participantPublishedEvent")
    }

    override fun participantLeftEvent(params: JSONObject?) {
        Log.d("obflow", "participantLeftEvent")
    }

    override fun recordingStartedEvent(params: JSONObject?) {
        Log.d("obflow", "recordingStartedEvent")
    }

    override fun recordingStoppedEvent(params: JSONObject?) {
        Log.d("obflow", "recordingStoppedEvent")
    }

    override fun sendMessageEvent(params: JSONObject?) {
        Log.d("obflow", "sendMessageEvent")
    }

    override fun streamPropertyChanged(params: JSONObject?) {
        Log.d("obflow", "streamPropertyChanged")
    }

    override fun filterEventDispatched(params: JSONObject?) {
        Log.d("obflow", "filterEventDispatched")
    }

    override fun mediaError(params: JSONObject?) {
        Log.d("obflow", "mediaError")
    }

    override fun undefined(method: String?, params: JSONObject?) {
        Log.d("obflow", "undefined")
    }
}
