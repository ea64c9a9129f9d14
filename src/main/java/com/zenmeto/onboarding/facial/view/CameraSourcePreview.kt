/*
 * Shows a front-camera preview from a vision CameraSource inside one SurfaceView child, with
 * frames going to the given face detector. createCameraSource must run before start, because start
 * does nothing while no source exists. start only records the overlay and a start request. The
 * camera opens in startIfReady once the surface callback has marked the surface available, and
 * startIfReady is retried from surfaceCreated and from every onLayout. After starting, the overlay
 * gets the preview size oriented to the current configuration. release drops the source, so
 * createCameraSource is needed again before another start.
 */
package com.zenmeto.onboarding.facial.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.google.android.gms.vision.CameraSource
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.commons.entity.ResourcesUtils
import com.zenmeto.onboarding.facial.entity.CustomFaceDetector
import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraSourcePreview(private val mContext: Context, attrs: AttributeSet?) : ViewGroup(mContext, attrs) {
    private val mSurfaceView: SurfaceView
    /**
     * Set by start and cleared only after the camera has started, so later onLayout passes do not
     * start it again; it stays true when permission is missing, so later calls retry.
     */
    private var mStartRequested = false
    /**
     * True between surfaceCreated and surfaceDestroyed of the SurfaceView's holder.
     */
    private var mSurfaceAvailable = false
    private var mCameraSource: CameraSource? = null
    private var mOverlay: GraphicOverlay? = null
    /**
     * Not read or written inside this class.
     */
    var isCaptured = false


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }



    @Throws(IOException::class)
    fun start(overlay: GraphicOverlay?) {
        mOverlay = overlay
        // With no source yet, the request is dropped entirely: mStartRequested stays false, so
        // surface or layout events will not start the camera later.
        if (mCameraSource != null) {
            mStartRequested = true
            startIfReady()
        }
    }

    fun release() {
        mCameraSource?.let {
            it.release()
            // Clearing the reference makes later start calls no-ops until createCameraSource runs
            // again.
            mCameraSource = null
        }
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (mStartRequested && mSurfaceAvailable) {
            // Garantizamos que la app ya ha sido habilitada para abrir la camara.
            // En caso de que no exista el permiso simplemente no hacemos nada.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }

            // Any IOException from opening the camera propagates, leaving mStartRequested true.
            mCameraSource?.start(mSurfaceView.holder)
            if (mOverlay != null) {
                val previewSize = mCameraSource?.previewSize
                // For a 640x480 preview, min is 480 and max is 640, so portrait passes (480, 640)
                // and landscape passes (640, 480).
                val min = previewSize?.let { min(it.width, it.height) }
                val max = previewSize?.let { max(it.width, it.height) }
                if (isPortraitMode) {
                    // In portrait the shorter preview side is passed as the width
                    if (min != null && max != null) {
                        mCameraSource?.cameraFacing?.let { mOverlay?.setCameraInfo(min, max, it) }
                    }
                } else {
                    if (min != null && max != null) {
                        mCameraSource?.cameraFacing?.let { mOverlay?.setCameraInfo(max, min, it) }
                    }
                }
                mOverlay?.clear()
            }
            mStartRequested = false
        }
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceCreated(surface: SurfaceHolder) {
            mSurfaceAvailable = true
            try {
                startIfReady()
            } catch (e: IOException) {
                // The surface stays marked available, so the next onLayout retries the start.
                if (ObCore.dobLog != null) ObCore.dobLog?.error(TAG, "Could not start camera source.$e")
            }
        }

        override fun surfaceDestroyed(surface: SurfaceHolder) {
            mSurfaceAvailable = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    }

    fun createCameraSource(faceDetector: CustomFaceDetector?) {
        // These are requests; the actual preview size is known only after start, through
        // previewSize.
        mCameraSource = CameraSource.Builder(mContext, faceDetector)
            .setRequestedPreviewSize(640, 480)
            .setFacing(CameraSource.CAMERA_FACING_FRONT)
            .setRequestedFps(15.0f)
            .setAutoFocusEnabled(true)
            .build()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val previewSize = mCameraSource?.previewSize
        // Before the camera starts, previewSize can be null, so layout falls back to the requested
        // 640x480.
        var previewWidth = previewSize?.width ?: 640
        var previewHeight = previewSize?.height ?: 480

        // Swap width and height sizes when not in portrait
        if (!isPortraitMode) {
            val previewHeightTemp = previewHeight
            previewHeight = previewWidth
            previewWidth = previewHeightTemp
        }


        val layoutWidth = right + 240
        val layoutHeight = bottom + 320

        var childWidth = layoutWidth
        // Child width fills layoutWidth and height keeps the preview ratio: in portrait with
        // 640x480, a layoutWidth of 1000 gives 1000 / 480 * 640 = 1333.
        var childHeight = (layoutWidth.toFloat() / previewHeight.toFloat() * previewWidth).toInt()

        // When the scaled height is too tall, height is capped and width is scaled down instead,
        // e.g. a layoutHeight of 1200 gives a width of 1200 / 640 * 480 = 900.
        if (childHeight > layoutHeight) {
            childHeight = layoutHeight
            childWidth = (layoutHeight.toFloat() / previewWidth.toFloat() * previewHeight).toInt()
        }

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)

            // Every child is placed at the top-left corner with the same size, even when that is
            // larger than this view.
            child.layout(
                0, 0,
                childWidth, childHeight
            )
        }

        try {
            // Layout can happen after start was requested and the surface created, so this is
            // another chance to start.
            startIfReady()
        } catch (e: IOException) {
            if (ObCore.dobLog != null) ObCore.dobLog?.error(TAG, "Could not start camera source.$e")
        }
    }

    private val isPortraitMode: Boolean
        get() {
            // Any value other than landscape or portrait is treated as landscape.
            val orientation = mContext.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false
            }
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true
            }
            if (ObCore.dobLog != null) ObCore.dobLog?.debug(TAG, "isPortraitMode returning false by default")
            return false
        }

    /**
     * Opens the front camera only long enough to read its supported sizes. From those within 0.2
     * of the w/h ratio and no wider than the limit, it picks the largest by area. For w=640, h=480
     * the target is 1.333: 1280x720 (1.778) is rejected and 960x720 (1.333) qualifies.
     */
    private fun getOptimalSize(w: Int, h: Int, forPreview: Boolean): Camera.Size? {
        val camera = openFrontCamera()
        val parameters = camera.parameters
        val sizes: List<Camera.Size>?
        var maxWidthAllowed = 1280
        if (forPreview) {
            sizes = parameters.supportedPreviewSizes
        } else {
            sizes = parameters.supportedPictureSizes
            // Limit the maximum picture width
            maxWidthAllowed = ResourcesUtils.getDimenAttributeInPixels(mContext, 1280)
        }
        camera.release()
        val ASPECT_TOLERANCE = 0.2
        val targetRatio = w.toDouble() / h.toDouble()
        var optimalSize: Camera.Size? = null
        var maxSize = 0
        if (sizes == null) return null
        // Try to find an size match aspect ratio and size
        for (size in sizes) {
            val ratio = size.width.toDouble() / size.height.toDouble()
            if (abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue
            val newSize = size.width * size.height
            if (newSize > maxSize && (size.width <= maxWidthAllowed)
            ) {
                maxSize = size.width * size.height
                optimalSize = size
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            if (ObCore.dobLog != null) ObCore.dobLog?.warning(TAG, "getOptimalSize(): optimal size not found")
            var minDiff = Double.MAX_VALUE
            for (size in sizes) {
                // This fallback ignores the ratio and takes the height closest to h; it can still
                // return null when every size is wider than the limit.
                if (abs(size.height - h) < minDiff && (size.width <= maxWidthAllowed)) {
                    optimalSize = size
                    minDiff = abs(size.height - h).toDouble()
                }
            }
        }
        return optimalSize
    }

    /**
     * Takes the first camera reporting front facing, otherwise the default Camera.open().
     */
    private fun openFrontCamera(): Camera {
        val cameraInfo = Camera.CameraInfo()
        val numberOfCams = Camera.getNumberOfCameras()
        for (camId in 0 until numberOfCams) {
            Camera.getCameraInfo(camId, cameraInfo)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return Camera.open(camId)
            }
        }
        return Camera.open()
    }

    init {
        mSurfaceView = SurfaceView(mContext)
        // The callback is registered before the view is added, so surfaceCreated always reaches
        // startIfReady.
        mSurfaceView.holder.addCallback(SurfaceCallback())
        addView(mSurfaceView)
    }

    companion object {
        private const val TAG = "CameraSourcePreviewKotlin"
    }
}
