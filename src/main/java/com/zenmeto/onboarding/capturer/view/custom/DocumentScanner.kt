/*
 * Runs a document-capture session on the android.hardware.Camera API. It sizes the preview and the
 * picture, feeds every preview frame to a native detector, and takes a picture once detection has
 * held steady. Construction picks reference sizes by documentType, chooses camera sizes,
 * configures the native side, and opens the camera through prepareScanner. resumeScanning then
 * queues the frame buffer and registers callbacks, and makePreviewGo starts the preview once the
 * surface exists. onPreviewFrame keeps three streak counters that drive UI messages and
 * capturePicture. onPictureTaken crops the JPEG through ImageProcessorPresenter, whose result
 * returns via onProccessImageFinish or onProccessImageError, and then posts endScanning.
 */
package com.zenmeto.onboarding.capturer.view.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowManager
import com.zenmeto.R
import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.capturer.Capturer
import com.zenmeto.onboarding.capturer.ImageProcessor
import com.zenmeto.onboarding.capturer.JNIEventsListener
import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo
import com.zenmeto.onboarding.capturer.entity.detector.DetectorNativeMethods
import com.zenmeto.onboarding.capturer.presenter.ImageProcessorPresenter
import com.zenmeto.onboarding.commons.entity.Constants
import com.zenmeto.onboarding.commons.entity.ImageUtils
import com.zenmeto.onboarding.commons.entity.ResourcesUtils
import com.zenmeto.onboarding.commons.entity.step.doc.ObDocCaptureStep
import java.io.IOException

/**
 * One object receives camera, autofocus, surface, picture, image-processor and native-event
 * callbacks, so all share the fields below. Init reads mCamera!!.parameters right after
 * prepareScanner, so construction needs a camera that can be opened within CAMERA_CONNECT_TIMEOUT.
 */
class DocumentScanner(context: Context,
                      capturerListener: Capturer.View,
                      currentFrameOrientation: Int,
                      documentType: Int) : Camera.PreviewCallback, Camera.AutoFocusCallback, SurfaceHolder.Callback, ImageProcessor.View, Camera.PictureCallback, JNIEventsListener {

    private val context: Context = context
    private val capturerListener: Capturer.View = capturerListener

    /**
     * Compared with detectionInfo.focusScore on every frame; frames below it trigger autofocus
     * instead of detection. Init may lower it to 4 and then hands it to nSetup.
     */
    private var min_focus_score = 6f
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; resumeScanning starts the preview
     * itself only while this is true.
     */
    private var isSurfaceValid: Boolean = false
    /**
     * The single buffer queued with addCallbackBuffer. It is nulled in pauseScanning so that the
     * next camera gets a freshly allocated buffer in resumeScanning.
     */
    private var mPreviewBuffer: ByteArray? = null
    /**
     * Set at the start of onPreviewFrame and cleared at its end; a frame arriving in between is
     * dropped, but its buffer is still returned.
     */
    private var processingInProgress: Boolean = false
    /**
     * Only read in prepareScanner, where it shrinks the capture size used to size the crop in
     * onPictureTaken.
     */
    var isRepeat: Boolean = false

    /**
     * Reset by prepareScanner and makePreviewGo, so the first frame after each preview start calls
     * onFirstFrame.
     */
    private var mFirstPreviewFrame: Boolean = true
    protected var useCamera = true

    @Volatile
    var keepScanning = true

    private val dobLog: DobLog?
    private val detectorNativeMethods: DetectorNativeMethods
    /**
     * Only passed to nSetup; the shown code never changes it from false.
     */
    private var mSuppressScan: Boolean = false
    /**
     * Null before prepareScanner succeeds and again after pauseScanning, which lets prepareScanner
     * reopen the camera.
     */
    private var mCamera: Camera? = null
    var deviceOrientation: Int = 0

    /**
     * Reference frame size for the document type. Target sizes are scaled from this frame to the
     * real preview and capture sizes.
     */
    private var previewInitialWidth: Int = 0
    private var previewInitialHeight: Int = 0

    var mPreviewWidth: Int = 0
    var mPreviewHeight: Int = 0


    /**
     * Set from optimalCapture in init, reduced by 150 in prepareScanner when isRepeat, then read
     * and restored in onPictureTaken.
     */
    var mCaptureWidth: Int = 0
    var mCaptureHeight: Int = 0


    /**
     * Timestamps in ms; isAutoFocusing is true while the completion stamp is older than the start
     * stamp.
     */
    private var mAutoFocusStartedAt: Long = 0
    private var mAutoFocusCompletedAt: Long = 0


    /**
     * Expected document size in the reference frame; documentWidth and documentHeight hold the
     * same size scaled to the preview.
     */
    var documentTargetWidth = 0
    var documentTargetHeight = 0
    var documentWidth = 0
    var documentHeight = 0


    private var previewSize: Camera.Size? = null
    /**
     * Both are fixed at construction and are not recomputed when prepareScanner reopens the
     * camera.
     */
    private val optimalPreview: Camera.Size?
    private val optimalCapture: Camera.Size?

    private val documentType: Int

    /**
     * Streaks of consecutive frames for each outcome; updateTimesForDetection raises one of them
     * and zeroes the other two.
     */
    private var currentTimesNoDetection = 0
    private var currentTimesAlmostDetection = 0
    private var currentTimesDetection = 0


    companion object{
        private val TAG = "DocumentScanner"
        const val PREVIEW_INITIAL_WIDTH_DNI = 865
        const val PREVIEW_INITIAL_HEIGHT_DNI = 539
        const val PREVIEW_INITIAL_WIDTH_PASSPORT = 965
        const val PREVIEW_INITIAL_HEIGHT_PASSPORT = 589


        /**
         * Mutable companion values shared by all instances; init reads them, so a change affects
         * only scanners created afterwards.
         */
        var DNI_TARGET_INITIAL_WIDTH = 428
        var DNI_TARGET_INITIAL_HEIGHT = 270
        var PASSPORT_TARGET_INITIAL_WIDTH = 500
        var PASSPORT_TARGET_INITIAL_HEIGHT = 352


        /**
         * Milliseconds between open attempts in connectToCamera.
         */
        private const val CAMERA_CONNECT_RETRY_INTERVAL = 50

        /**
         * Total milliseconds connectToCamera keeps retrying before it gives up.
         */
        private const val CAMERA_CONNECT_TIMEOUT = 5000

        /**
         * Streak length before SCAN_NO_DETECTION is shown; the counter then stops rising until
         * another outcome resets it.
         */
        private const val TIMES_SCAN_FOR_NO_DETECTION = 10

        private const val TIMES_SCAN_FOR_ALMOST_DETECTION = 5

        /**
         * A detected streak of this length lets the next detected frame take the picture: frames 1
         * to 5 show HOLD_POSITION and raise the counter 0→5, and frame 6 captures.
         */
        private const val TIMES_SCAN_FOR_DETECTION = 5

    }

    init {
        dobLog = ObCore.dobLog
        detectorNativeMethods = DetectorNativeMethods(this)
        this.documentType = documentType



        // PASSPORT and CERTIFICATE share the passport reference sizes; every other documentType
        // uses the DNI ones.
        when(documentType){
            ObDocCaptureStep.EvidenceType.PASSPORT.value, ObDocCaptureStep.EvidenceType.CERTIFICATE.value -> {
                documentTargetWidth = PASSPORT_TARGET_INITIAL_WIDTH
                documentTargetHeight = PASSPORT_TARGET_INITIAL_HEIGHT
                previewInitialWidth = PREVIEW_INITIAL_WIDTH_PASSPORT
                previewInitialHeight = PREVIEW_INITIAL_HEIGHT_PASSPORT
            }
            else -> {
                documentTargetWidth = DNI_TARGET_INITIAL_WIDTH
                documentTargetHeight = DNI_TARGET_INITIAL_HEIGHT
                previewInitialWidth = PREVIEW_INITIAL_WIDTH_DNI
                previewInitialHeight = PREVIEW_INITIAL_HEIGHT_DNI
            }
        }

        // getOptimalSize opens and releases its own camera, so both calls must run before
        // prepareScanner takes mCamera. The !! below requires that a size was found.
        optimalPreview = getOptimalSize(previewInitialWidth, previewInitialHeight, true)
        optimalCapture = getOptimalSize(previewInitialWidth, previewInitialHeight, false)

        mPreviewWidth = optimalPreview!!.width
        mPreviewHeight = optimalPreview.height
        mCaptureWidth = optimalCapture!!.width
        mCaptureHeight = optimalCapture.height

        // The multiplication comes before the integer division. For a DNI with a 1280x720 preview:
        // 428*1280/865 = 633 and 270*720/539 = 360.
        documentWidth = documentTargetWidth * mPreviewWidth / previewInitialWidth
        documentHeight = documentTargetHeight * mPreviewHeight / previewInitialHeight

        // nPreConfig runs before nSetup, and both run before any frame reaches nScanCard.
        detectorNativeMethods.nPreConfig(mPreviewWidth, mPreviewHeight, documentWidth, documentHeight)
        // Used until the first preview frame, which overwrites it with ORIENTATION_PORTRAIT.
        deviceOrientation = currentFrameOrientation
        this.prepareScanner()

        val params = mCamera!!.parameters
        // These are the camera's parameters after prepareScanner applied optimalCapture as the
        // picture size.
        val size = params.pictureSize

        // Integer division: 2592x1944 = 5,038,848 gives 4, so the threshold drops to 4; 3264x2448
        // gives 7, so it stays 6. Sizes below 6,144,000 pixels get the lower threshold.
        if (size.height * size.width / 1024000 <= 5) {
            min_focus_score = 4f
        }

        detectorNativeMethods.nSetup(mSuppressScan, min_focus_score)
    }


    /**
     * Tries to connect to the camera. If that fails, waits and tries again
     * until the timeout is reached.
     */
    private fun connectToCamera(retryIntervalMs: Int, timeoutMs: Int): Camera? {
        // A RuntimeException from Camera.open is retried after a sleep. Any other exception ends
        // the loop at once. An interrupted sleep is logged and the loop goes on. With 50 ms and
        // 5000 ms this allows on the order of a hundred attempts. When useCamera is false, the
        // method returns null without trying.
        val startTime = System.currentTimeMillis()

        if (useCamera) {
            do {
                try {
                    return Camera.open()
                } catch (e: RuntimeException) {
                    try {
                        dobLog!!.warning(TAG, "Wasn't able to connect to camera service. Waiting and trying again...")
                        Thread.sleep(retryIntervalMs.toLong())
                    } catch (ex: InterruptedException) {
                        dobLog!!.error(TAG, "Interrupted while waiting for camera$ex")
                    }

                } catch (e: Exception) {
                    dobLog!!.error(TAG, "Unexpected exception. $e")
                    break
                }

            } while (System.currentTimeMillis() - startTime < timeoutMs)
        }

        dobLog!!.warning(TAG, "camera connect timeout")
        return null
    }

    /**
     * tells the scanner to get ready to start scanning.
     */
    fun prepareScanner() {
        dobLog!!.debug(TAG, "prepareScanner()")

        // Resets per-session state, even when a camera is already open.
        mFirstPreviewFrame = true
        mAutoFocusStartedAt = 0
        mAutoFocusCompletedAt = 0

        // Opens and configures only when no camera is held; otherwise the later branches just log.
        if (useCamera && mCamera == null) {
            mCamera = connectToCamera(CAMERA_CONNECT_RETRY_INTERVAL, CAMERA_CONNECT_TIMEOUT)
            if (mCamera == null) {
                dobLog.error(TAG, "prepare scanner couldn't connect to camera!")
                return
            }
            dobLog.verbose(TAG, "camera is connected")
            this.setCameraDisplayOrientation(mCamera!!)
            val params = mCamera!!.parameters
            this.mCamera!!.parameters = params

            // mPreviewWidth/Height came from this same supported list in getOptimalSize, so the
            // exact match is normally found.
            val previewSizes = params.supportedPreviewSizes
            if (previewSizes != null) {
                for (pSize in previewSizes) {
                    if (pSize.width == mPreviewWidth) {
                        if (pSize.height == mPreviewHeight) {
                            previewSize = pSize
                            break
                        }

                    }
                }
                // When nothing matches, the first supported size object gets its fields set to the
                // wanted size and is kept as previewSize.
                if (previewSize == null) {
                    dobLog.warning(TAG, "Didn't find a supported $mPreviewWidth,$mPreviewHeight resolution, so forcing")
                    try {
                        previewSize = previewSizes[0]
                        previewSize!!.width = mPreviewWidth
                        previewSize!!.height = mPreviewHeight
                    } catch (e: IndexOutOfBoundsException) {
                        dobLog.error(TAG, e.toString())
                        previewSize = previewSizes[previewSizes.size - 1]
                    }

                }
            }

            // Sets the capture size 150 below the picture size on each side. onPictureTaken sets it
            // back to the picture size before cutting the picture.
            if (isRepeat) {
                // Example: a 1600x1200 capture becomes 1450x1050 here; this happens only when a
                // new camera is opened.
                mCaptureWidth = optimalCapture!!.width - 150
                mCaptureHeight = optimalCapture.height - 150
            }
            // The picture size uses optimalCapture, not mCaptureWidth/Height, so the isRepeat
            // reduction changes only the crop sizes computed in onPictureTaken.
            params.setPreviewSize(mPreviewWidth, mPreviewHeight)

            params.setPictureSize(optimalCapture!!.width, optimalCapture.height)
            dobLog.debug(TAG, "- parameters: $params")
            dobLog.info(TAG, "- parameters size: " + params.previewSize.width + "," + params.previewSize.height)

            // All changes are applied in one setParameters call.
            mCamera!!.parameters = params
        } else if (!useCamera) {
            dobLog.warning(TAG, "useCamera is false!")
        } else if (mCamera != null) {
            dobLog.verbose(TAG, "we already have a camera instance: $mCamera")
        }
    }


    /**
     * sets up the camera and view for previewing, and holds that state
     * for the duration of the scanning session.
     */
    fun resumeScanning(holder: SurfaceHolder?): Boolean {
        // The order matters: open the camera if needed, queue the buffer, register the surface and
        // frame callbacks, start the preview only if the surface already exists, then turn the
        // flash off. It returns false only when no camera could be opened.
        dobLog!!.verbose(TAG, "resumeScanning($holder)")

        if (mCamera == null) {
            dobLog.verbose(TAG, "preparing the scanner...")
            this.prepareScanner()
            dobLog.verbose(TAG, "preparations complete")
        }

        if (useCamera && mCamera == null) {
            dobLog.info(TAG, "null camera. failure")
            return false
        }

        if (useCamera && mPreviewBuffer == null) {
            dobLog.verbose(TAG, "- mCamera:$mCamera")

            val cameraParameters = mCamera!!.parameters
            val pixelFormat = cameraParameters.previewFormat
            dobLog.verbose(TAG, "- preview format: $pixelFormat")

            // Integer division: NV21 has 12 bits per pixel, which gives 1. A 1280x720 preview then
            // gets 1280*720*1*3 = 2,764,800 bytes, above the 1,382,400 that one NV21 frame needs.
            val bytesPerPixel = ImageFormat.getBitsPerPixel(pixelFormat) / 8
            dobLog.verbose(TAG, "- bytes per pixel: $bytesPerPixel")

            val bufSize = mPreviewWidth * mPreviewHeight * bytesPerPixel * 3
            dobLog.verbose(TAG, "- buffer size: $bufSize")

            mPreviewBuffer = ByteArray(bufSize)
            // Only one buffer is queued. With setPreviewCallbackWithBuffer, frames arrive only
            // while a buffer is queued, so every onPreviewFrame path must hand it back.
            mCamera!!.addCallbackBuffer(mPreviewBuffer)
        }
        // holder must be non-null.
        holder!!.addCallback(this)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)

        if (useCamera) {
            mCamera!!.setPreviewCallbackWithBuffer(this)
        }

        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (isSurfaceValid) {
            this.makePreviewGo(holder)
        }

        this.setFlashOn(false)

        return true
    }

    /**
     * Call this when your app is passing to the background, to stop scanning while it's not in use.
     * resume scanning again with resumeScanning()
     */
    fun pauseScanning() {
        // Stops the preview, detaches the display, clears the callback and releases the camera, in
        // that order. Nulling mCamera and mPreviewBuffer makes resumeScanning reopen and
        // reallocate.
        this.setFlashOn(false)

        if (mCamera != null) {
            try {
                mCamera!!.stopPreview()
                mCamera!!.setPreviewDisplay(null)
            } catch (e: IOException) {
                dobLog!!.warning(TAG, "can't stop preview display$e")
            }

            mCamera!!.setPreviewCallback(null)
            mCamera!!.release()
            mPreviewBuffer = null
            dobLog!!.debug(TAG, "- released camera")
            mCamera = null
        }
        dobLog!!.info(TAG, "scan paused")
    }

    /**
     * cleans up, & stops everything.  call this when you're done with
     * the scanner.
     */
    fun endScanning() {
        // Called through a posted Handler from onPictureTaken. It releases the camera if held and
        // then frees the native detector through nCleanup.
        if (mCamera != null) {
            this.pauseScanning()
        }

        detectorNativeMethods.nCleanup()
        mPreviewBuffer = null
    }

    /**
     * sets up the camera and view for previewing, once the surface is valid
     */
    private fun makePreviewGo(holder: SurfaceHolder?): Boolean {
        holder!!.surface
        dobLog!!.debug(TAG, "surfaceFrame: " + holder.surfaceFrame.toString())
        // Each preview start counts its next frame as the first frame.
        mFirstPreviewFrame = true

        if (useCamera) {
            try {
                mCamera!!.setPreviewDisplay(holder)
            } catch (e: IOException) {
                dobLog.error(TAG, "can't set preview display$e")
                return false
            }

            try {
                // The preview is started before autoFocus, because autofocus needs a running
                // preview; a RuntimeException from either returns false.
                mCamera!!.startPreview()
                mCamera!!.autoFocus(this)
                dobLog.debug(TAG, "startPreview success")
            } catch (e: RuntimeException) {
                dobLog.error(TAG, "startPreview failed on camera. Error: $e")
                return false
            }
        }
        return true
    }

    // SurfaceHolder.Callback Methods
    // ===========================================================

    override fun surfaceCreated(holder: SurfaceHolder) {
        dobLog!!.debug(TAG, "Preview.surfaceCreated()")
        // Returns without marking the surface valid, so starting the preview is left to a later
        // surfaceCreated.
        if (mCamera == null && useCamera) {
            dobLog.warning(TAG, "DocumentScanner.surfaceCreated() - camera is null!")
            return
        }

        isSurfaceValid = true
        //send the preview camera frames to the surface
        this.makePreviewGo(holder)
        dobLog.debug(TAG, "Preview.surfaceCreated(), surface is valid")
    }

    /**
     * Logs changes of the surface.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val debugMsg = String.format("Preview.surfaceChanged(holder?:%b, f:%d, w:%d, h:%d )",
                holder != null, format, width, height)
        dobLog!!.debug(TAG, debugMsg)
    }

    /**
     * when activity is removed, surface is destroyed
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        dobLog!!.debug(TAG, "surfaceDestroyed()")
        // Only stops the preview; releasing the camera is left to pauseScanning.
        if (mCamera != null) {
            try {
                mCamera!!.stopPreview()
            } catch (e: Exception) {
                dobLog.error(TAG, "error stopping camera$e")
            }

        }
        isSurfaceValid = false
    }

    /**
     * This callback is invoked every time a new preview frame is available.
     *
     * @param data camera buffer
     * @param camera the camera instance that called onPreviewFrame()
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // The buffer goes back to the camera even for a dropped frame; otherwise no further frames
        // would arrive.
        if (processingInProgress) {
            dobLog!!.error(TAG, "processing in progress.... dropping frame")
            camera.addCallbackBuffer(data)
            return
        }
        processingInProgress = true

        if (mFirstPreviewFrame) {
            dobLog!!.debug(TAG, "mFirstPreviewFrame")
            mFirstPreviewFrame = false

            // The first frame forces portrait orientation, which every later nScanCard call and
            // getGuideFrame overload then uses.
            this.deviceOrientation = Constants.ORIENTATION_PORTRAIT
            capturerListener.onFirstFrame(deviceOrientation)
        }

        val detectionInfo = DetectionInfo()
        // nScanCard fills detectionInfo in place; the branches below read its focus score, side
        // count and edge flags.
        detectorNativeMethods.nScanCard(data, mPreviewWidth, mPreviewHeight, this.deviceOrientation, detectionInfo)

        if (detectionInfo.focusScore >= min_focus_score) {
            // Up to two sides counts as no detection; more than two but fewer than four counts as
            // almost; anything else goes to the type-specific check.
            if (detectionInfo.numberOfSidesDetected() <= 2) {
                if (currentTimesNoDetection >= TIMES_SCAN_FOR_NO_DETECTION) {
                    capturerListener.setUiInteractiveMessages(Constants.SCAN_NO_DETECTION)
                } else {
                    updateTimesForDetection(true, false, false)
                }
            } else if (detectionInfo.numberOfSidesDetected() > 2 && detectionInfo.numberOfSidesDetected() < 4) {
                if (currentTimesAlmostDetection >= TIMES_SCAN_FOR_ALMOST_DETECTION) {
                    capturerListener.setUiInteractiveMessages(Constants.SCAN_ALMOST_DETECTION)
                } else {
                    updateTimesForDetection(false, true, false)
                }
            } else {
                // && binds tighter than ||: PASSPORT needs the bottom, left and right edges, and
                // DOCUMENT_BACK or DOCUMENT_FRONT need detected(). Other values of documentType
                // never satisfy this test and fall to the no-detection branches.
                if (documentType == ObDocCaptureStep.EvidenceType.PASSPORT.value && detectionInfo.bottomEdge && detectionInfo.leftEdge && detectionInfo.rightEdge
                        || (documentType == ObDocCaptureStep.EvidenceType.DOCUMENT_BACK.value || documentType == ObDocCaptureStep.EvidenceType.DOCUMENT_FRONT.value) && detectionInfo.detected()) {
                    if (currentTimesDetection >= TIMES_SCAN_FOR_DETECTION) {
                        if (keepScanning) {
                            this.capturePicture()
                        }
                    } else {
                        capturerListener.setUiInteractiveMessages(Constants.HOLD_POSITION)
                        updateTimesForDetection(false, false, true)
                    }
                } else if (currentTimesNoDetection >= TIMES_SCAN_FOR_NO_DETECTION) {
                    capturerListener.setUiInteractiveMessages(Constants.SCAN_NO_DETECTION)
                } else {
                    updateTimesForDetection(true, false, false)
                }
            }
        } else {
            // A blurry frame asks for focus only if none is pending, and counts toward the
            // no-detection streak.
            triggerAutoFocus(false)
            capturerListener.setUiInteractiveMessages(2)
            updateTimesForDetection(true, false, false)
        }
        // Returning the buffer and clearing the flag come last, so the next frame can be
        // processed.
        camera.addCallbackBuffer(data)
        processingInProgress = false
    }

    /**
     * Actually take the picture
     */
    fun capturePicture() {
        // The UI is told first; takePicture passes this object only as the JPEG callback, so
        // onPictureTaken receives JPEG bytes.
        capturerListener.processingImage()
        mCamera!!.takePicture(null, null, this)
    }

    /**
     * picture has been taken and processed as Bitmap; it is handed
     * to the listener after a short delay
     *
     * @param detectedBitmap bitmap of the detected card
     */
    override fun onProccessImageFinish(detectedBitmap: Bitmap) {
        // The success UI shows at once; the bitmap reaches onCardDetected 1500 ms later on the
        // main looper.
        capturerListener.setUiToDetectionSuccess()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            capturerListener.onCardDetected(detectedBitmap)
        }, 1500)

    }

    /**
     * Error on image processing
     */
    override fun onProccessImageError(msg: String) {
        capturerListener.onCardDetectedError(msg)
    }

    /**
     * Update image guides
     */
    override fun onEdgeUpdate(dInfo: DetectionInfo) {
        capturerListener.onEdgeUpdate(dInfo)
    }

    /**
     * get a rect, for masking the guideframe, within the dimensions
     * of the param surfaceFrame.  the rect will be a fitment within
     * device's processing size, and then stretched to size of
     * the surfaceFrame hole.
     */
    fun getGuideFrame(orientation: Int, previewWidth: Int, previewHeight: Int, isDocument: Boolean): Rect? {
        // Returns null when the native processor is unsupported; otherwise nGetGuideFrame fills
        // ret.
        if (!DetectorNativeMethods.processorSupported()) {
            return null
        }

        val ret = Rect()
        val ratio = if (isDocument) 1.586f else 1.420454f

        detectorNativeMethods.nGetGuideFrame(orientation, previewWidth, previewHeight, ret, ratio)
        return ret
    }

    /**
     * Uses the stored deviceOrientation: the constructor value until the first frame sets
     * portrait.
     */
    fun getGuideFrame(width: Int, height: Int, isDocument: Boolean): Rect? {
        return this.getGuideFrame(this.deviceOrientation, width, height, isDocument)
    }

    /**
     * Camera Auto-focus callback
     */
    override fun onAutoFocus(success: Boolean, camera: Camera) {
        // The success flag is not used; only the completion time is recorded, which ends
        // isAutoFocusing.
        mAutoFocusCompletedAt = System.currentTimeMillis()
    }

    /**
     * Trigger auto focus if the camera isn't already focusing
     */
    fun triggerAutoFocus(isManual: Boolean) {
        // The start stamp is set before the call, so isAutoFocusing turns true at once and stays
        // true until onAutoFocus runs.
        if (useCamera && !isAutoFocusing) {
            try {
                mAutoFocusStartedAt = System.currentTimeMillis()
                mCamera!!.autoFocus(this)

            } catch (rex: RuntimeException) {
                dobLog!!.warning(TAG, "could not trigger auto focus: $rex")
            }

        }
    }

    /**
     * get whether a flash is on
     */
    val isFlashOn: Boolean
        get() {
            // Only torch mode counts as on; mCamera must be open while useCamera is true.
            if (!useCamera) {
                return false
            }

            val parameters = mCamera!!.parameters
            return parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH
        }

    /**
     * try to turn flash torch on or off
     *
     * @param on set flash mode on or off
     */
    fun setFlashOn(on: Boolean): Boolean {
        // Returns false when no camera is held or when the camera rejects the parameters.
        if (mCamera != null) {
            dobLog!!.debug(TAG, "setFlashOn: $on")
            try {
                val cameraParam = mCamera!!.parameters
                cameraParam.flashMode = if (on)
                    Camera.Parameters.FLASH_MODE_TORCH
                else
                    Camera.Parameters.FLASH_MODE_OFF
                mCamera!!.parameters = cameraParam
            } catch (rex: RuntimeException) {
                dobLog.warning(TAG, "Could not set flash mode: $rex")
                return false
            }

            return true
        }
        return false
    }

    /**
     * Sets the display orientation of the camera preview from the back camera
     * orientation and the current screen rotation.
     *
     * @param camera The camera that will be established
     */
    private fun setCameraDisplayOrientation(camera: Camera) {
        val info = android.hardware.Camera.CameraInfo()
        android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info)

        val degrees = getRotationalOffset()

        val result: Int
        // Adding 360 before the modulo keeps the value in 0..359. Sensor 90 gives 90 at rotation
        // 0, 0 at rotation 90, and (90-270+360)%360 = 180 at rotation 270.
        result = (info.orientation - degrees + 360) % 360

        camera.setDisplayOrientation(result)
    }

    /**
     * Get rotational offset in degrees
     *
     * @return degrees of rotation
     */
    fun getRotationalOffset(): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val rotation = display.rotation
        var degrees = 0

        // Any other rotation value leaves degrees at 0.
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        return degrees
    }

    /**
     * Pick optimal sizes based on 1. required max dimension, 2.width and height ratios
     * and 3. allowed aspect ratio differences
     */
    private fun getOptimalSize(screenWidth: Int, screenHeight: Int, forPreview: Boolean): Camera.Size? {
        // Opens a camera only to read the size lists and releases it before the search.
        // Camera.open throws if the camera is already held, so this must run while no other
        // instance holds it.
        val camera = Camera.open()
        val parameters = camera.parameters

        val sizes: List<Camera.Size>?
        val maxDimension: Int
        if (forPreview) {
            sizes = parameters.supportedPreviewSizes
            maxDimension = 99999
        } else {
            sizes = parameters.supportedPictureSizes
            maxDimension = ResourcesUtils.getDimenAttributeInPixels(context, R.dimen.inetum_max_width)
        }
        camera.release()

        val ASPECT_TOLERANCE = 0.2
        // For a DNI, 865/539 ≈ 1.605, so with a tolerance of 0.2 the ratios from 1.405 to 1.805
        // pass: 1280x720 (1.778) passes, while 640x480 (1.333) is skipped.
        val targetRatio = screenWidth.toDouble() / screenHeight
        if (sizes == null) return null

        var optimalSize: Camera.Size? = null
        var foundSize: Camera.Size? = null

        // Try to find an size match aspect ratio and size
        var maxRes = 0

        // Keeps the largest area among the passing sizes with width ≤ maxDimension; on equal areas
        // the earlier entry wins.
        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue
            val res = size.width * size.height
            if (res > maxRes && size.width <= maxDimension) {
                maxRes = size.width * size.height
                optimalSize = size
            }
        }

        if (optimalSize != null) {
            foundSize = optimalSize
        } else {
            dobLog!!.warning(TAG, "getOptimalSize(): optimal size not found")
        }

        // Fallback: the height closest to the reference height, with width ≤ maxDimension. It
        // returns null if every width exceeds the limit.
        if (foundSize == null) {

            // Cannot find the one match aspect ratio. Ignore the requirement
            // and use the one with the smallest difference on height.
            var minDiff = java.lang.Double.MAX_VALUE
            for (size in sizes) {
                if (Math.abs(size.height - screenHeight) < minDiff && size.width <= maxDimension) {
                    foundSize = size
                    minDiff = Math.abs(size.height - screenHeight).toDouble()
                }
            }
        }

        return foundSize
    }

    /**
     * Called with the picture data after takePicture(); the picture is cut
     * and processed, and scanning is ended.
     */
    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        // Reached after capturePicture. It vibrates, computes the crop sizes from the possibly
        // reduced capture size, restores that size, decodes, crops, and ends scanning.
        capturerListener.vibrate()


        // Computed from the capture size before it is set back below. For a DNI at 1600 wide this is
        // 428*1600/865 = 791, and 1041 is passed on after the +250.
        val detectionWidth = (documentTargetWidth * mCaptureWidth / previewInitialWidth).toFloat()
        // With isRepeat and a 1450x1050 capture for a DNI: 428*1450/865 = 717 and 270*1050/539 =
        // 525, so 967x775 is passed on after the +250. Without isRepeat, a 1200 height gives 601,
        // which becomes 851.
        val detectionHeight = (documentTargetHeight * mCaptureHeight / previewInitialHeight).toFloat()

        // The restore happens after the detection sizes are computed, so cutCapture gets the full
        // capture size.
        mCaptureWidth = optimalCapture!!.width
        mCaptureHeight = optimalCapture.height

        val bitmapDecoded = ImageUtils.pictureFrameDataToBitmap(data, camera.parameters)

        val presenter = ImageProcessorPresenter(context, this)
        presenter.cutCapture(bitmapDecoded,
                deviceOrientation, mCaptureWidth, mCaptureHeight,
                detectionWidth.toInt() + 250, detectionHeight.toInt() + 250)

        // Handler() binds to the calling thread's looper. Posting lets this callback return before
        // endScanning releases the camera and the native detector.
        Handler().post { endScanning() }
    }

    /**
     * Each call in this code sets exactly one flag, so the counters hold streaks of consecutive
     * frames with the same outcome.
     */
    private fun updateTimesForDetection(increaseNoDetection: Boolean, increaseAlmostDetection: Boolean, increaseDetection: Boolean) {
        currentTimesNoDetection = if (increaseNoDetection) currentTimesNoDetection + 1 else 0
        currentTimesAlmostDetection = if (increaseAlmostDetection) currentTimesAlmostDetection + 1 else 0
        currentTimesDetection = if (increaseDetection) currentTimesDetection + 1 else 0
    }

    /**
     * Zeroes every streak, so the next frame starts counting each outcome from scratch.
     */
    fun resetTimesForDetection() {
        currentTimesNoDetection = 0
        currentTimesAlmostDetection = 0
        currentTimesDetection = 0
    }

    /**
     * Get auto focus state
     */
    val isAutoFocusing: Boolean
        get() = mAutoFocusCompletedAt < mAutoFocusStartedAt

}
