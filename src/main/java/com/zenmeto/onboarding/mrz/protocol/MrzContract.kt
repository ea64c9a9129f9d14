/*
 * Declares the contract between an MRZ screen's presenter, its view and an image-processing
 * interactor. The presenter receives the activity's lifecycle, permission-result and flash-button
 * events. The view can be closed and reports flash state through its listener. The interactor
 * takes a bitmap with crop bounds and a rotation.
 */
package com.zenmeto.onboarding.mrz.protocol

import android.graphics.Bitmap
import android.graphics.Rect

import com.zenmeto.onboarding.commons.entity.ObErrorCode
import com.zenmeto.onboarding.mrz.model.DocumentResult

interface MrzContract {
    interface Presenter {

        fun onActivityCreate()

        fun onResumeActivity()

        fun onPauseActivity()

        fun onDestroyActivity()


        fun finished(error: ObErrorCode)

        fun onRequestPermisionResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray)

        fun getGuideFrame(previewWidth: Int, previewHeight: Int, documentAspectRatio: Float): Rect

        fun flashButtonClick()
    }

    interface View {
        fun finishView()

        interface ViewListener {
            fun onFlashButtonEnabled()

            fun onFlashButtonDisabled()
        }
    }

    interface ProcessImageInteractor {

        interface ProcessImageListener {
            fun onProcess(result: DocumentResult)

            fun onErrorProcess(error: String)
        }

        /**
         * Returns nothing, so any outcome has to come back through a ProcessImageListener, either
         * as a DocumentResult or as an error string.
         */
        fun processImage(originalImage: Bitmap, cropX: Int, cropY: Int, imageWidth: Int, imageHeight: Int, cropWidth: Int, cropHeight: Int, rotation: Float)

        fun stopProcess()
    }

    companion object {
        const val MRZ_STEP_DATAOBJECT = "mrz_step_dataobject"
    }
}
