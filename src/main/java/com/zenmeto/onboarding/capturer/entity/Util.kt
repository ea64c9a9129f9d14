/*
 * Helper routines for the capture flow. It checks torch and hardware support before detection,
 * builds rectangles around a point, styles overlay text, stores the HD capture on ObCore, and
 * crops the centered card area from a captured bitmap. The crop writes the bitmap to a temporary
 * JPEG in the cache directory, reloads it through ImageUtils.rotateIfNecessary and deletes the
 * file. It then scales the card size from preview coordinates to image coordinates. The hardware
 * check needs ObCore.dobLog to be set first, because it is dereferenced with !!.
 */
package com.zenmeto.onboarding.capturer.entity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.Camera
import android.os.Build

import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.capturer.entity.detector.DetectorNativeMethods
import com.zenmeto.onboarding.commons.entity.ImageUtils

import java.io.File
import java.io.IOException

object Util {

    private val TAG = Util::class.java.simpleName
    const val PUBLIC_LOG_TAG = "detector"
    /**
     * The flash counts as unsupported on devices whose model string is DROID2, whatever the
     * package manager reports.
     */
    private val TORCH_BLACK_LISTED = Build.MODEL == "DROID2"

    /**
     * @param context the current context
     * @return whether the current device supports using a torch
     */
    fun deviceSupportsTorch(context: Context): Boolean {
        return !Util.TORCH_BLACK_LISTED && context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_CAMERA_FLASH
        )
    }

    fun hardwareSupported(): Boolean {
        return hardwareSupportCheck()

    }

    /**
     * The checks run in order: native processor support, then opening the default camera, then
     * whether any preview size is exactly 640x480.
     */
    private fun hardwareSupportCheck(): Boolean {
        val dobLog = ObCore.dobLog!!

        dobLog.info(Util.PUBLIC_LOG_TAG, "Checking hardware support...")

        if (!DetectorNativeMethods.processorSupported()) {
            dobLog.warning(PUBLIC_LOG_TAG, "- Processor type is not supported")
            return false
        }

        val camera: Camera
        try {
            // If Camera.open() throws a RuntimeException, the method returns true, so a camera
            // that cannot be opened here does not fail the check.
            camera = Camera.open()
        } catch (e: RuntimeException) {
            // unable to open camera...
            return true
        }

        if (camera == null) {
            dobLog.warning(Util.PUBLIC_LOG_TAG, "- No camera found")
            return false
        }

        val cameraParams = camera.parameters
        val sizes = cameraParams.supportedPreviewSizes
        // The camera is released right after its parameters are read, so it is held only for this
        // check.
        camera.release()

        for (size in sizes) {
            if (size.width == 640 && size.height == 480) {
                return true
            }
        }
        dobLog.warning(Util.PUBLIC_LOG_TAG, "- Camera resolution is insufficient")
        return false
    }

    fun rectGivenCenter(center: Point, width: Int, height: Int): Rect {
        // Integer halving drops odd remainders. For example, width 101 around x 50 gives left 0
        // and right 100, which is a 100-pixel rectangle.
        val w = width / 2
        val h = height / 2
        return Rect(center.x - w, center.y - h, center.x + w, center.y + h)
    }

    fun setupTextPaintStyle(paint: Paint) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        paint.isAntiAlias = true
        paint.setShadowLayer(1.5f, 0.5f, 0.0f, Color.HSVToColor(200, floatArrayOf(0f, 0f, 0f)))
    }

    fun writeCapturedHDCardImage(dataIntent: Intent?, bitmapHD: Bitmap?) {
        // Only a non-null bitmap is stored in ObCore.largeData; a null leaves the earlier value in
        // place.
        if (bitmapHD != null) {
            // Setting a large data Bitmap
            ObCore.largeData = bitmapHD
        }
    }

    @Throws(IOException::class)
    fun extractDetectionArea(
        context: Context,
        source: Bitmap?,
        previewWidth: Int,
        previewHeight: Int,
        cardOriginalWidth: Int,
        cardOriginalHeight: Int
    ): Bitmap {
        val path = context.cacheDir.toString() + "/temp.jpg"

        var resultingBitmap: Bitmap

        // source must not be null. The file round trip lets ImageUtils.rotateIfNecessary work from
        // the saved path.
        ImageUtils.bitmapToFile(source!!, path)
        resultingBitmap = ImageUtils.rotateIfNecessary(context, path, false)
        val deleted = File(path).delete()

        if (!deleted) {
            ObCore.dobLog!!.error(Util.TAG, "extractDetectionArea(): temp not deleted")
        }

        val sourceWidth = resultingBitmap.width
        val sourceHeight = resultingBitmap.height

        // Width is scaled against previewHeight and height against previewWidth, multiplying
        // before dividing in integers. For example, a 400x250 card on a 1280x720 preview with a
        // 1440x2560 image gives 400*1440/720=800 and 250*2560/1280=500.
        var cardWidth = cardOriginalWidth * sourceWidth / previewHeight
        val cardHeight = cardOriginalHeight * sourceHeight / previewWidth

        var xShift = sourceWidth - cardWidth
        // Both branches yield half the absolute size difference, which centers the card; 1440
        // against 800 gives xShift 320.
        xShift = if (xShift > 0) xShift / 2 else (cardWidth - sourceWidth) / 2

        var yShift = sourceHeight - cardHeight
        yShift = if (yShift > 0) yShift / 2 else (cardHeight - sourceHeight) / 2


        // The crop must end inside the source, because createBitmap throws if x plus width exceeds
        // the bitmap width. So the width is cut to stop one pixel before the edge.
        if (resultingBitmap.width <= cardWidth + xShift) {
            cardWidth = resultingBitmap.width - xShift - 1
        }

        val cropHeight = if (resultingBitmap.height <= cardHeight + yShift) {
            resultingBitmap.height - yShift - 1
        } else {
            cardHeight
        }


        // The reloaded bitmap is recycled in finally even when createBitmap throws, so the caller
        // only ever holds the cropped result.
        try {

            val rotatedBitmap = Bitmap.createBitmap(
                resultingBitmap, xShift, yShift, cardWidth, cropHeight
            )
            return rotatedBitmap
        } finally {
            resultingBitmap.recycle()
        }
    }
}
