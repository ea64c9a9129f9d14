/*
 * Runs ML Kit text recognition on camera frames in the background and passes passport or ID card
 * results from DniPassportParser to the listener. The constructor starts a worker thread that
 * polls a single-slot frame buffer. processImage fills that slot together with its rotation and
 * crop settings. The worker rotates and crops the frame, starts recognition and frees the slot.
 * Recognition results arrive asynchronously in parserPassport. stopProcess ends the loop, and
 * later results are ignored.
 */
package com.zenmeto.pruebaocr.interactors

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.zenmeto.onboarding.mrz.interactors.ProcessImageInteractor
import com.zenmeto.onboarding.mrz.model.DocumentResult
import com.zenmeto.onboarding.mrz.utils.DniPassportParser

class ProcessImageInteractorImp(val listener: ProcessImageInteractor.ProcessImageListener): ProcessImageInteractor, Runnable {
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var cropWidth: Int = 0
    var cropHeight: Int = 0
    var cropX: Int = 0
    var cropY: Int = 0
    var rotation: Float = 0f
    /**
     * Volatile because stopProcess writes it from the caller's thread while the worker loop and
     * recognition callbacks read it.
     */
    @Volatile var passportOrDniDetected = false
    private var originalBitmaps: ArrayList<Bitmap> = ArrayList()
    var working = false
    /**
     * With one slot, a new frame and its crop settings are accepted only once the worker has freed
     * the slot. The crop fields read in bitmapCrop therefore belong to the frame being processed.
     */
    val MAX_BITMAPS: Int = 1
    val textRecognition: TextRecognizer = TextRecognition.getClient()

    init {
        originalBitmaps = ArrayList()
        Thread(this).start()
    }

    override fun processImage(originalImage: Bitmap, imageWidth: Int, imageHeight: Int, cropX: Int, cropY: Int, cropWidth: Int, cropHeight: Int, rotation: Float) {
        synchronized(originalBitmaps) {
            // Frames that arrive while the slot is full are discarded rather than queued.
            if(originalBitmaps.size < MAX_BITMAPS) {
                originalBitmaps.add(originalImage)
                this.imageWidth = imageWidth
                this.imageHeight = imageHeight
                this.cropWidth = cropWidth
                this.cropHeight = cropHeight
                this.cropX = cropX
                this.cropY = cropY
                this.rotation = rotation
            }
        }
    }

    // polls the queued frames and runs text recognition on them until the process is stopped
    override fun run() {
        while (!passportOrDniDetected) {
            if(synchronized(originalBitmaps) { originalBitmaps.size } > 0) {
                working = true
                val originalBitmap = synchronized(originalBitmaps) { originalBitmaps[0] }
                if(originalBitmap != null) {
                    val recognizer = InputImage.fromBitmap(bitmapCrop(originalBitmap), 0)
                    // process returns at once, so the slot is freed before the result arrives.
                    // Several recognitions can overlap, and their results may arrive in any order.
                    textRecognition.process(recognizer)
                            .addOnSuccessListener { visionText ->
                                parserPassport(visionText.text)
                            }
                            .addOnFailureListener { e ->
                                listener.onErrorProcess(e.toString())
                            }
                }
                synchronized(originalBitmaps) { originalBitmaps.removeAt(0) }
            } else {
                // Polls every 50 ms while no frame is waiting.
                Thread.sleep(50)
            }
        }
    }

    private fun bitmapCrop(original: Bitmap): Bitmap {
        val startX = cropX
        val startY = cropY
        // Rotation is applied first, so cropX and cropY are measured on the rotated image. A
        // 1920x1080 frame rotated by 90 becomes 1080x1920.
        var cropped = Bitmap.createBitmap(original, 0, 0, original.width, original.height, Matrix().apply { postRotate(rotation) }, true)
        // Crops only when both the vertical and horizontal ranges fit. For example, cropY 500 plus cropHeight 300 is
        // 800, which exceeds a rotated height of 720, so the whole rotated image is returned.
        if (startY + cropHeight <= cropped.height && startX + cropWidth <= cropped.width) {
            cropped = Bitmap.createBitmap(cropped, startX, startY, cropWidth, cropHeight)
        }
        return cropped
    }


    private fun parserPassport(result: String) {
        // Empty text is skipped. Results that arrive after stopProcess are dropped even if their
        // recognition began earlier.
        if (result.isNotEmpty() && !passportOrDniDetected) {
            Log.i("scanning", result)
            val dataRead = DniPassportParser.parser(result)
            Log.i("result preview: ", result)
            // Any other document type from the parser is ignored, so the listener hears nothing
            // for that frame.
            if (dataRead.documentType == DocumentResult.DocumentType.PASSPORT || dataRead.documentType == DocumentResult.DocumentType.ID_CARD) {
                    listener.onProcess(dataRead)
            }
        }
    }

    override fun stopProcess() {
        // The loop exits after finishing its current pass.
        passportOrDniDetected = true
    }

}
