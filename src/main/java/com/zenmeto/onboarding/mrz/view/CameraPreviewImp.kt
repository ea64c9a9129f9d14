/*
 * Shows the device camera inside a given FrameLayout and passes preview frames to a listener as
 * bitmaps about twice a second. The camera's preview callback only stores the newest raw NV21
 * frame. A separate polling thread turns that frame into a Bitmap, using the preview size saved
 * when parameters were applied, and calls the listener from that thread. connect opens the camera
 * and attaches the view, and the surface callbacks then bind the camera to the surface and start
 * the preview. release stops polling and frees the camera, and a later connect starts both again.
 */
package com.zenmeto.onboarding.mrz.view

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout

import java.io.ByteArrayOutputStream
import java.io.IOException

class CameraPreviewImp(
        context: Context,
        private val framePreview: FrameLayout,
        val cameraPreviewListener: CameraPreview.CameraPreviewListener
) : SurfaceView(context), CameraPreview, SurfaceHolder.Callback {
    private val mHolder: SurfaceHolder = holder.apply {
        this.addCallback(this@CameraPreviewImp)
        this.setType(android.view.SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }
    private var camera: Camera? = null
    /**
     * Written by the camera callback and read by the polling thread; volatile so the poller sees
     * the newest frame reference.
     */
    @Volatile
    private var image: ByteArray? = null
    /**
     * Set when parameters are applied and read on the polling thread; while it is null, no frame
     * can be converted.
     */
    @Volatile
    private var previewSize: Camera.Size? = null
    private var pollingThread: Thread? = null
    val isFlashAvailable: Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    /**
     * Keeps only the latest frame, so frames that arrive between two polls are dropped.
     */
    private val cameraPreviewCallback =
            Camera.PreviewCallback { imageData: ByteArray, size: Camera ->
                image = imageData
            }

    /**
     * Polling starts at construction, so the thread runs before connect; bitmaps appear only once
     * an open camera delivers frames.
     */
    init {
        startPolling()
    }

    private fun startPolling() {
        // This guard keeps to a single polling thread; release clears the field so that connect
        // can start a new one.
        if (pollingThread != null) return
        // Pushes the latest preview frame to the listener every 500 ms
        pollingThread = Thread(Runnable {
            while (!Thread.currentThread().isInterrupted) {
                this.image?.let {
                    val bitmap = getBitmapImage(it)
                    if (bitmap != null) {
                        // Runs on the polling thread, not the UI thread, so a listener that
                        // touches views has to switch threads itself.
                        cameraPreviewListener.onUpdatePreview(
                                bitmap,
                                calculateRotation()
                        )
                    }
                }
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    // An interrupt from release usually arrives during the sleep and ends the loop
                    // here.
                    break
                }
            }
        }).apply { start() }
    }

    /**
     * Compresses the NV21 bytes to a full-frame JPEG at quality 100 and decodes it back into a
     * Bitmap. Returns null when no preview size is known or when any step throws, for example on a
     * frame whose length does not match the stored size.
     */
    private fun getBitmapImage(image: ByteArray): Bitmap? {
        return try {
            previewSize?.let { size ->
                val yuv = YuvImage(image, ImageFormat.NV21, size.width, size.height, null)
                val out = ByteArrayOutputStream()
                yuv.compressToJpeg(Rect(0, 0, size.width, size.height), 100, out)
                val bytes: ByteArray = out.toByteArray()
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Throwable) {
            null
        }
    }

    override
    fun connect() {
        // The camera is opened before the view is attached, so the surface callbacks, which do
        // nothing without a camera, have one to bind.
        camera = getCameraInstance()
        startPolling()
        setCameraDefaultParameters()
        // Skips adding when this view is already the frame's child, so repeated connect calls do
        // not add it twice.
        if (this.framePreview != this.parent) {
            this.framePreview.addView(this)
        }
        camera?.startPreview()
    }

    override
    fun release() {
        // Interrupting stops the poller, and clearing the field lets startPolling create a new
        // thread on the next connect.
        pollingThread?.interrupt()
        pollingThread = null
        camera?.release()
        camera = null
    }

    override
    fun turnFlashLigthOn() {
        // Acts only when the device reports a flash and a camera is open; otherwise nothing
        // changes and the listener is not called.
        if (isFlashAvailable) {
            camera?.run {
                val param = this.parameters
                param?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                this.parameters = param
                cameraPreviewListener.onFlashLigthOn()
            }
        }
    }

    override
    fun turnFlashLigthOff() {
        if (isFlashAvailable) {
            camera?.run {
                val param = this.parameters
                param?.flashMode = Camera.Parameters.FLASH_MODE_OFF
                this.parameters = param
                cameraPreviewListener.onFlashLigthOff()
            }
        }
    }

    private fun getCameraInstance(): Camera? {
        return try {
            // A failure is reported to the listener and leaves camera null, so later camera calls
            // do nothing.
            Camera.open() // attempt to get a Camera instance
        } catch (e: Exception) {
            cameraPreviewListener.onCameraConnectError("Camera is not available: ${e.message}")
            null // Camera is not available
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        // The preview is stopped before the parameters are applied again, then restarted on the
        // resized surface.
        camera?.stopPreview()

        setCameraDefaultParameters()

        camera?.let { cam ->

            try {
                cam.setPreviewDisplay(holder)
                cam.startPreview()
                cameraPreviewListener.onCameraConnectOk()
            } catch (e: IOException) {
                Log.d("CameraPreviewImp", "Error setting camera preview: ${e.message}")
                cameraPreviewListener.onCameraConnectError("Error setting camera preview: ${e.message}")
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        setCameraDefaultParameters()
        camera?.let { cam ->
            try {
                // The frame callback is registered only here, so frames flow only once the surface
                // has been created while a camera is open.
                cam.setPreviewCallback(this.cameraPreviewCallback)
                cam.setPreviewDisplay(holder)
                cam.startPreview()
                cameraPreviewListener.onCameraConnectOk()
            } catch (e: IOException) {
                Log.d("CameraPreviewImp", "Error setting camera preview: ${e.message}")
                cameraPreviewListener.onCameraConnectError("Error setting camera preview: ${e.message}")
            }
        }
    }

    /**
     * Returns 90 degrees in portrait and 0 in any other orientation; the value sets the display
     * orientation and is sent with each bitmap.
     */
    private fun calculateRotation(): Float {

        val configuration = context.resources

        return when (configuration.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> 90f
            else -> 0f
        }
    }

    private fun setCameraDefaultParameters() {
        camera?.let { camera ->
            val param = camera.parameters

            camera.setDisplayOrientation(calculateRotation().toInt())

            // Stores the camera's current preview size, which the frame converter needs to read
            // the NV21 bytes.
            previewSize = param?.previewSize
            param?.run {
                // Select continuous focus mode
                if (param.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                    param.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
            }

            camera.parameters = param
        }
    }
}
