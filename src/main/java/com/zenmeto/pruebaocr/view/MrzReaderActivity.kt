/*
 * Screen that reads a document's MRZ through the camera. onCreate sets the layout and takes the
 * title from the step data in the intent. It then builds the presenter with the preview and
 * overlay views, and checks camera permission. Lifecycle callbacks are forwarded to the presenter.
 * The presenter calls back through the View interface to swap the flash icon or close the screen.
 */
package com.zenmeto.pruebaocr.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView

import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.onboarding.ObBaseActivity
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents
import com.zenmeto.onboarding.capturer.entity.Util
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes
import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.commons.entity.step.mrz.ObMRZStep
import com.zenmeto.onboarding.mrz.presenter.MrzReaderActivityPresenterImp
import com.zenmeto.onboarding.mrz.protocol.MrzContract
import com.zenmeto.onboarding.mrz.view.OverlayMRZCapturerView

class MrzReaderActivity: ObBaseActivity(), MrzContract.View.ViewListener, MrzContract.View {

    private val TAG = "MrzReaderActivity"

    lateinit var presenter: MrzContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mrz_reader_activity)
        // The title is replaced only when the intent carries the MRZ step data; otherwise the
        // activity keeps its default title.
        intent.getParcelableExtra<ObMRZStep.MRZStepDataObject>(MrzContract.MRZ_STEP_DATAOBJECT)?.let { title = it.stylesStringsObMRZStep.title }
        // createView runs before the permission check, so the lateinit presenter already exists
        // when the result callback or onResume uses it.
        createView()
        try {
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                dobLog?.debug(TAG, "permission denied to camera - requesting it")
                // The request code must match the one checked in onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 0x0B)
            } else {
                // The hardware check runs only when permission was already granted at creation. A
                // grant from the dialog does not repeat it here.
                if(!Util.hardwareSupported()) {
                    ObCore.obBAM?.addEvent(ObEvents.INVALID_HARDWARE)
                    finishView()
                } else {
                    ObCore.obBAM?.addEvent(ObEvents.TECHNICAL_REQUIREMENTS_EXCEEDED)
                }
            }
        } catch (e:Exception) {
            // Any failure is only logged, and the activity stays open.
            dobLog?.debug(TAG, "Exceptiont $e")
        }
    }

    fun createView() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // The activity fills several of the presenter's roles, alongside the display metrics and
        // the preview and overlay views.
        presenter = MrzReaderActivityPresenterImp(this, this,
            metrics, this,
            findViewById<TextureView>(R.id.tvPreviewImage),
            findViewById<FrameLayout>(R.id.flPreviewCamera),
            findViewById(R.id.view_mrz_overlay),
            this)

        // The guide frame depends on the overlay's measured size, so it is set once laid out
        findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).post {
            // Inside post the overlay has been laid out, so its width and height are real sizes
            // rather than zero.
            val width = findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).width
            val height = findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).height

            findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).setGuideColor(getColor(R.color.colorDetectionNormal))
            findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).setMrzType(OBConfig.mrzType)
            findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).setCameraPreviewRect(Rect(0, 0, width, height))
            // The frame is rotated by 90 and sized from the overlay's dimensions.
            findViewById<OverlayMRZCapturerView>(R.id.view_mrz_overlay).setGuideAndRotation(
                presenter.getGuideFrame(width, height,
                    if (OBConfig.mrzType == MRZTypes.TD1) 1.586f else 1.420454f
                ), 90
            )
        }
        // This runs right away, before the posted guide setup.
        presenter.onActivityCreate()

        findViewById<ImageView>(R.id.iv_flash).setOnClickListener {
            presenter.flashButtonClick()
        }

    }

    override fun onResume() {
        super.onResume()
        presenter.onResumeActivity()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPauseActivity()
    }

    override fun onFlashButtonEnabled() {
        findViewById<ImageView>(R.id.iv_flash).setImageResource(R.drawable.ic_flash_on)
    }

    override fun onFlashButtonDisabled() {
        findViewById<ImageView>(R.id.iv_flash).setImageResource(R.drawable.ic_flash_off)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0x0B) {
            // Only a denial ends the flow with CAMERA_PERMISSION_REJECTED. A grant or an empty
            // result array, as from a cancelled request, changes nothing here.
            if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                presenter.finished(ObErrorCode.CAMERA_PERMISSION_REJECTED)
            }
        }
    }

    override fun onDestroy() {
        // The presenter is released before the base activity is torn down.
        presenter.onDestroyActivity()
        super.onDestroy()
    }

    override fun finishView() {
        // Called by the presenter, and also from onCreate on unsupported hardware.
        finish()
    }
}
