package com.zenmeto.onboarding.mrz.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Surface
import android.view.TextureView

/**
 * Camera2 preview of the back camera on a TextureView. While the camera is connected the frame
 * shown is pushed to the listener every 500 ms, already turned as the screen shows it, so the
 * rotation passed on is 0 and the guide's view coordinates apply to it.
 */
class Camera2PreviewImp(
    private val displayMetrics: DisplayMetrics,
    private val context: Context,
    private val textureView: TextureView,
    private val cameraPreviewListener: CameraPreview.CameraPreviewListener
) : CameraPreview, TextureView.SurfaceTextureListener {

    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    private val handler = Handler(Looper.getMainLooper())
    private var cameraId: String? = null
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var requestBuilder: CaptureRequest.Builder? = null
    private var openToken = 0

    private val framePump = object : Runnable {
        override fun run() {
            if (session == null) return
            textureView.bitmap?.let { cameraPreviewListener.onUpdatePreview(it, 0f) }
            handler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    override fun connect() {
        if (textureView.isAvailable) openCamera() else textureView.surfaceTextureListener = this
    }

    override fun release() {
        handler.removeCallbacks(framePump)
        openToken++
        session?.close()
        cameraDevice?.close()
        session = null
        cameraDevice = null
    }

    override fun turnFlashLigthOn() {
        if (setTorch(CaptureRequest.FLASH_MODE_TORCH)) cameraPreviewListener.onFlashLigthOn()
    }

    override fun turnFlashLigthOff() {
        if (setTorch(CaptureRequest.FLASH_MODE_OFF)) cameraPreviewListener.onFlashLigthOff()
    }

    private fun setTorch(mode: Int): Boolean {
        val id = cameraId ?: return false
        val builder = requestBuilder ?: return false
        if (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != true) return false
        builder.set(CaptureRequest.FLASH_MODE, mode)
        session?.setRepeatingRequest(builder.build(), null, handler) ?: return false
        return true
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        try {
            val ids = cameraManager.cameraIdList
            val id = ids.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: ids.firstOrNull()
            if (id == null) {
                cameraPreviewListener.onCameraConnectError("No camera")
                return
            }
            cameraId = id
            val token = ++openToken
            cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    if (token != openToken) {
                        camera.close()
                        return
                    }
                    cameraDevice = camera
                    startPreview(camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                    cameraPreviewListener.onCameraConnectError("Camera error $error")
                }
            }, handler)
        } catch (e: CameraAccessException) {
            cameraPreviewListener.onCameraConnectError(e.message ?: e.toString())
        }
    }

    private fun startPreview(camera: CameraDevice) {
        val texture = textureView.surfaceTexture ?: return
        texture.setDefaultBufferSize(displayMetrics.heightPixels, displayMetrics.widthPixels)
        val surface = Surface(texture)
        val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        builder.addTarget(surface)
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
        requestBuilder = builder
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                if (cameraDevice !== camera) {
                    captureSession.close()
                    return
                }
                session = captureSession
                captureSession.setRepeatingRequest(builder.build(), null, handler)
                cameraPreviewListener.onCameraConnectOk()
                handler.postDelayed(framePump, FRAME_INTERVAL_MS)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                cameraPreviewListener.onCameraConnectError("Camera preview could not be configured")
            }
        }, handler)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        release()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    companion object {
        private const val FRAME_INTERVAL_MS = 500L
    }
}
