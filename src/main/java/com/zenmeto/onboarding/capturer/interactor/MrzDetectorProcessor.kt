/*
 * Scans text blocks from a Google Mobile Vision text detector for machine-readable zones and
 * reports them to the MRZ presenter. Each block is scanned twice, once for three 30-character
 * lines (TD1) and once for two 44-character lines (TD3). Normalized lines fill a fixed-size array
 * in order; when the last one arrives the set is checked with MRZValidator, and a passing set is
 * parsed into MRZData and sent with a rectangle from the first line's top-left to the last line's
 * bottom-right.
 */
package com.zenmeto.onboarding.capturer.interactor

import android.graphics.Rect
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.text.Text
import com.google.android.gms.vision.text.TextBlock
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.capturer.entity.mrz.MRZData
import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes
import com.zenmeto.onboarding.capturer.entity.mrz.MRZValidator
import com.zenmeto.onboarding.capturer.presenter.MRZDetectorPresenter

class MrzDetectorProcessor(private val listener: MRZDetectorPresenter) :
    Detector.Processor<TextBlock> {

    companion object {
        private const val TAG = "MrzDetectorProcessor"
    }

    /**
     * Read once at construction; the info calls below assert it non-null.
     */
    private val dobLog = ObCore.dobLog

    /**
     * Blocks are handled one at a time; lines are never combined across blocks.
     */
    override fun receiveDetections(detections: Detector.Detections<TextBlock>) {
        val items: SparseArray<TextBlock> = detections.detectedItems

        for (index in 0 until items.size()) {
            val textBlock = items.valueAt(index)
            val heightTb = textBlock.boundingBox.height()
            val widthTb = textBlock.boundingBox.width()
            val aspectRatioTb = widthTb / heightTb
            validateTD1(textBlock)
            validateTD3(textBlock)
        }
    }

    private fun validateTD1(mrzTextBlock: TextBlock) {
        // Slots fill in order: slot 0 on the first 30-character line, slot 1 on the second, and
        // the third triggers validation.
        val mrzLines: Array<String?> = arrayOfNulls(3)
        val mrzRectangle = Rect()
        for (i in 0 until mrzTextBlock.components.size) {
            val element = mrzTextBlock.components[i] as Text
            var mrzLine = element.value
            // Spaces are removed and '«' becomes the filler '<', so a line read with OCR spacing
            // can still pass the exact length test.
            mrzLine = mrzLine.replace(" ", "")
            mrzLine = mrzLine.replace("«", "<")
            if (mrzLine.length == 30 && (mrzLines[0] != null && mrzLines[1] != null)) {
                //Seteamos la ultima linea detectada de texto en la matriz de lineas de MRZ
                mrzLines[2] = mrzLine
                //Detectamos las extreas inferior derecha del rectangul del elemento detetado para tener las dimensiones totales del MRZ.
                mrzRectangle.bottom = element.boundingBox.bottom
                mrzRectangle.right = element.boundingBox.right
                if (MRZValidator.validateMRZ(mrzLines, MRZTypes.TD1)) {
                    val mrzInfo = MRZData(mrzLines, MRZTypes.TD1)
                    listener.onMRZValidate(mrzInfo, mrzRectangle, MRZTypes.TD1)
                }
                // Slots are cleared after every attempt, pass or fail, so a fourth 30-character
                // line starts a new set in slot 0.
                for (i in 0..2) {
                    mrzLines[i] = null
                }
                dobLog!!.info(TAG, mrzLine)
            } else if (mrzLine.length == 30) {
                when {
                    mrzLines[0] == null -> {
                        mrzLines[0] = mrzLine
                        //Deteccion de las extremas superior izquierda del primer texto de la lista de texto para las lineas de MRZ.
                        mrzRectangle.top = element.boundingBox.top
                        mrzRectangle.left = element.boundingBox.left
                    }
                    mrzLines[1] == null -> {
                        // The block is reported as a candidate when the second line arrives,
                        // before it is known whether the set validates.
                        possibleCandidate(mrzTextBlock)
                        mrzLines[1] = mrzLine
                    }
                }
            }
        }
    }


    private fun possibleCandidate(mrzTextBlock: TextBlock) {
        // Integer division: a 600x100 box gives 6, a box taller than wide gives 0, and a
        // zero-height box throws ArithmeticException.
        val aspectRatioTb = mrzTextBlock.boundingBox.width() / mrzTextBlock.boundingBox.height()
        dobLog!!.info(TAG, "Height: ${mrzTextBlock.boundingBox.height()} " +
                "Width: ${mrzTextBlock.boundingBox.width()} " +
                "Aspect ratio: $aspectRatioTb"
        )
        listener.onMRZCandidate(mrzTextBlock.boundingBox)
    }

    private fun validateTD3(mrzTextBlock: TextBlock) {
        val mrzLines: Array<String?> = arrayOfNulls(2)
        val mrzRectangle = Rect()
        for (i in 0 until mrzTextBlock.components.size) {
            val element = mrzTextBlock.components[i] as Text
            var mrzLine = element.value
            mrzLine = mrzLine.replace(" ", "")
            mrzLine = mrzLine.replace("«", "<")
            when {
                // The first 44-character line fills slot 0 and reports the block as a candidate.
                mrzLine.length == 44 && mrzLines[0] == null -> {
                    possibleCandidate(mrzTextBlock)
                    mrzLines[0] = mrzLine
                    //Deteccion de las extremas superior izquierda del primer texto de la lista de texto para las lineas de MRZ.
                    mrzRectangle.top = element.boundingBox.top
                    mrzRectangle.left = element.boundingBox.left
                    dobLog!!.info(TAG, mrzLine)
                }
                // Any later 44-character line becomes the second line; validation runs at once and
                // both slots are cleared whatever the outcome.
                mrzLine.length == 44 && mrzLines[0] != null -> {
                    mrzLines[1] = mrzLine
                    //Detectamos las extreas inferior derecha del rectangul del elemento detetado para tener las dimensiones totales del MRZ.
                    mrzRectangle.bottom = element.boundingBox.bottom
                    mrzRectangle.right = element.boundingBox.right
                    if (MRZValidator.validateMRZ(mrzLines, MRZTypes.TD3)) {
                        val mrzInfo = MRZData(mrzLines, MRZTypes.TD3)
                        listener.onMRZValidate(mrzInfo, mrzRectangle, MRZTypes.TD3)
                    }
                    for (i in 0..1) {
                        mrzLines[i] = null
                    }
                    dobLog!!.info(TAG, mrzLine)
                }
            }
        }
    }

    /**
     * Releasing does nothing here.
     */
    override fun release() {}
}
