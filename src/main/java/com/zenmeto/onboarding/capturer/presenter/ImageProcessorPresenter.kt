package com.zenmeto.onboarding.capturer.presenter

import android.content.Context
import android.graphics.Bitmap

import com.zenmeto.onboarding.capturer.ImageProcessor
import com.zenmeto.onboarding.capturer.interactor.ImageProcessorInteractor

/**
 * Image capture implementation of ImageProcessorPresenter
 */
class ImageProcessorPresenter (context: Context, private val view: ImageProcessor.View) : ImageProcessor.Presenter,
    ImageProcessor.Interactor.FinishListener {

    // Interactor object
    private val interactor: ImageProcessor.Interactor = ImageProcessorInteractor(context, this)


    // Start ImageProcessorPresenter methods and atributes

    // Start ImageProcessor Methods and atributes

    override fun cutCapture(capturedImage: Bitmap, frameOrientation: Int, previewViewWidth: Int, previewViewHeight: Int,
            edgeRectWidth: Int, edgeRectHeight: Int) {
        // Results come back through this presenter's FinishListener callbacks, because the
        // interactor was built with this presenter as its listener.
        interactor.cutCapture(capturedImage, frameOrientation, previewViewWidth, previewViewHeight, edgeRectWidth, edgeRectHeight)
    }

    // End ImageProcessor Methods and atributes

    override fun onProccessImageFinish(imageCropped: Bitmap) {
        // The cropped image may be null, and it is passed to the view unchanged, so the view must
        // handle null.
        view.onProccessImageFinish(imageCropped)
    }

    override fun onProcessImageError(s: String) {
        // The error text is forwarded to the view as is.
        view.onProccessImageError(s)
    }

    // End ImageProcessorPresenter methods and atributes

    companion object {
        val TAG = "ImageProcessorPresenter"
    }
}
