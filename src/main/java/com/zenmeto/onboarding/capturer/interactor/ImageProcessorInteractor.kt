/*
 * Crops the detection area out of a captured bitmap on a background AsyncTask, rotates it to match
 * the orientation code and reports to a FinishListener. cutCapture only builds and starts the
 * task; doInBackground swaps the crop size when needed, crops through Util.extractDetectionArea
 * and rotates, and onPostExecute delivers either the bitmap or a localized error message.
 */
package com.zenmeto.onboarding.capturer.interactor

import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import com.zenmeto.R
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.capturer.ImageProcessor
import com.zenmeto.onboarding.capturer.entity.Util
import com.zenmeto.onboarding.commons.entity.ImageUtils
import java.lang.ref.WeakReference

class ImageProcessorInteractor(private val context: Context,
        private val listener: ImageProcessor.Interactor.FinishListener) :
    ImageProcessor.Interactor {

    companion object {
        val TAG = "ImageProcessorInteractor"
    }

    override fun cutCapture(bitmap: Bitmap, orientation: Int, previewWidth: Int,
            previewHeight: Int, captureWidth: Int, captureHeight: Int) {
        ExtractCaptureTask(context, listener, bitmap, orientation, previewWidth, previewHeight,
                captureWidth, captureHeight).execute()
    }

    /**
     * A new one-shot task is created per call, since an AsyncTask can be executed only once.
     */
    private class ExtractCaptureTask(context: Context,
            private val listener: ImageProcessor.Interactor.FinishListener, private val bitmap: Bitmap?,
            private val orientation: Int, private val previewWidth: Int, private val previewHeight: Int,
            detectionWidth: Int, detectionHeight: Int) : AsyncTask<Void, Bitmap, Bitmap>() {

        /**
         * Held weakly so the task does not keep the Context alive; in doInBackground a collected
         * Context throws inside the try and becomes a null result.
         */
        private val context = WeakReference(context)
        private var captureWidth = detectionWidth
        private var captureHeight = detectionHeight

        override fun doInBackground(vararg params: Void?): Bitmap? {
            return try {
                // For any orientation other than 1 and 2 the crop size is swapped, e.g. 300x200
                // becomes 200x300.
                if (orientation != 1 && orientation != 2) {
                    val aux = captureWidth
                    captureWidth = captureHeight
                    captureHeight = aux
                }


                var faceBitmap =
                    Util.extractDetectionArea(context.get()!!, bitmap, previewWidth, previewHeight,
                            captureWidth, captureHeight)
                // Orientation 2 is turned 180 degrees, 3 by -90 and 4 by 90; orientation 1 and any
                // other value keep the crop as extracted.
                when (orientation) {
                    2 -> {
                        faceBitmap = ImageUtils.rotateBitmap(faceBitmap, 180f)
                    }
                    3 -> {
                        faceBitmap = ImageUtils.rotateBitmap(faceBitmap, -90f)
                    }
                    4 -> {
                        faceBitmap = ImageUtils.rotateBitmap(faceBitmap, 90f)
                    }
                }

                faceBitmap
            } catch (e: Exception) {
                ObCore.dobLog!!.error(TAG, "onPictureTaken(): ${e}")
                null
            }
        }

        /**
         * Runs on the main thread, so both listener callbacks happen there.
         */
        override fun onPostExecute(result: Bitmap?) {
            result?.let {
                listener.onProccessImageFinish(result)
            } ?: run {
                listener.onProcessImageError(
                    context.get()!!.getString(R.string.inetum_error_processing_image)
                )
            }
        }
    }
}
