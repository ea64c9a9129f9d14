/*
 * Checks a selfie-camera face against a fixed target box on the overlay and outlines the face with
 * an oval. updateFace maps the detector box into overlay coordinates through the base class
 * helpers and compares it with a box derived from the overlay size. It returns a
 * FaceDetectionEvent naming the first problem found or a detected state. Manual mode lowers the
 * overlap needed from 0.7 to 0.07. The stored face drives draw after the redraw that updateFace
 * requests.
 */
package com.zenmeto.onboarding.facial.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.DisplayMetrics
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.face.Face
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.facial.entity.FaceDetectionEvent
import com.zenmeto.onboarding.facial.entity.FaceState

class FaceQualitySelfie(overlay: GraphicOverlay, width: Int) : GraphicOverlay.Graphic(overlay) {
    private var quality = 0
    private var scaleFactor = 2f
    /**
     * Taken from the overlay's size when constructed; the target box is computed from it on every
     * call and does not follow later resizes.
     */
    private val screenRect: RectF
    private val minFaceHeightFactor: Double = 0.15
    private val minFaceWidthFactor: Double = 0.15

    /**
     * updateFace writes this and draw reads it, possibly on different threads, so it is volatile.
     */
    @Volatile
    private var mFace: Face? = null
    private var mIdPaint: Paint? = null
    private val mBoxPaint: Paint
    private var rectFace: RectF? = null
    private var faceId = 0
    private var color = 0
    private val mFacePositionPaint: Paint
    private var showOverlay = true
    /**
     * Set after the first accepted overlap and never cleared here, so every later event that gets
     * past the size checks carries isIouCorrect.
     */
    var isCheckFase = false

    fun updateFace(face: Face?,isManual: Boolean): FaceDetectionEvent {
        val event = FaceDetectionEvent()
        mFace = face
        postInvalidate()
        // A null face clears what draw shows and returns the event untouched, skipping every
        // check.
        if(face==null)return event
        rectFace = getScaleRectFace(face)
        val rect = getScaleDetectionRect()
        val iou = intersectionOverUnion(rect, rectFace)
        val rotY = face.eulerY // Head is rotated to the right rotY degrees
        val rotZ = face.eulerZ // Head is tilted sideways rotZ degrees
        // Rotation is checked before size: with 15 degrees of yaw or roll in either direction the
        // state is ROTATED whatever the size.
        if (rotY <= -15 || rotY >= 15 || rotZ <= -15 || rotZ >= 15) {
            event.state = FaceState.ROTATED
            return event
        }
        // Together these checks keep only widths between 80% and 100% of the target: for a target
        // 880 wide, 705 passes, 704 is CLOSER and 881 is FURTHER.
        if ((rect.width() * 0.80000f) >= rectFace!!.width()) {
            event.state = FaceState.CLOSER
            return event
        }
        if (rect.width() < rectFace!!.width()) {
            event.state = FaceState.FURTHER
            return event
        }
        // In manual mode an IoU of 0.07 suffices; for example 0.2 is accepted manually but not
        // automatically.
        if (iou > (if(isManual)0.07 else 0.7)) {
            event.state = FaceState.DETECTED
            event.isIouCorrect = true
            isCheckFase = true
        }
        if (isCheckFase) {
            event.isIouCorrect = true
        }
        return event
    }

    /**
     * Counts faces large enough by isFaceEnoughBig and breaks once two are found; true means two
     * or more.
     */
    fun areFacesBig(detectionResults: Detector.Detections<Face>): Boolean {
        var facesdetected = 0
        for (i in 0 until detectionResults.detectedItems.size()) {
            val face = detectionResults.detectedItems.valueAt(i)
            if (isFaceEnoughBig(face)) {
                facesdetected++
            }
            if (facesdetected > 1) {
                break
            }
        }
        return if (facesdetected > 1) {
            true
        } else false
    }

    /**
     * Compares raw detector width and height with 15% of the target box sides; a null face is
     * never big enough.
     */
    fun isFaceEnoughBig(face: Face?): Boolean {
        val frame = getScaleDetectionRect()
        return face != null && face.height >= minFaceHeightFactor * frame.height() && face.width >= minFaceWidthFactor * frame.width()
    }

    /**
     * Height is 1.25 times the scaled width, matching the target's proportions. For half-width 80
     * around centre (400, 600): 320–480 across, 500–700 down.
     */
    private fun getScaleRectFace(face: Face): RectF {
        val x = translateX(face.position.x + face.width / 2)
        val y = translateY(face.position.y + face.height / 2)
        val widthFace = scaleX(face.width / 2.0f)
        val leftFace = x - widthFace
        val rightFace = x + widthFace
        val heightFace = (rightFace - leftFace) * 1.25f / 2
        val topFace = y - heightFace
        val bottomFace = y + heightFace
        return RectF(leftFace, topFace, rightFace, bottomFace)
    }

    /**
     * Area of the overlay where the face is expected to be placed.
     */
    private fun getScaleDetectionRect(): RectF {
        val height = screenRect.height()
        val width = screenRect.width()

        // Top sits at a seventh of the height and bottom at two thirds. Overlay 720 by 1400: top
        // 200, bottom ≈ 933.3, width 733.3 / 1.25 ≈ 586.7, left ≈ 66.7.
        val topFace: Float = (height/7)
        val bottomFace: Float = height - ((height/3))

        val heightFace = ((bottomFace - topFace)/1.25).toFloat()
        val leftFace: Float = (width - heightFace)/2
        val rightFace: Float = width - leftFace

        return RectF(leftFace, topFace, rightFace, bottomFace)

    }

    /**
     * Algorithm to check if the face captured is inside the square of capture
     */
    private fun intersectionOverUnion(boxA: RectF, boxB: RectF?): Float {
        val xA = Math.max(boxA.left, boxB!!.left)
        val yA = Math.max(boxA.top, boxB.top)
        val xB = Math.min(boxA.right, boxB.right)
        val yB = Math.min(boxA.bottom, boxB.bottom)
        // Inclusive +1 edges; negative overlaps clamp to 0 so disjoint boxes give IoU 0, and
        // identical boxes give 1.
        val interArea = Math.max(0f, xB - xA + 1) * Math.max(0f, yB - yA + 1)
        val boxAArea = (boxA.right - boxA.left + 1) *
                (boxA.bottom - boxA.top + 1)
        val boxBArea = (boxB.right - boxB.left + 1) *
                (boxB.bottom - boxB.top + 1)
        return interArea / (boxAArea + boxBArea - interArea)
    }

    private fun getBiggestFace(detectionResults: Detector.Detections<Face>): Face? {
        var biggestFace: Face? = null
        for (i in 0 until detectionResults.detectedItems.size()) {
            val currentFace = detectionResults.detectedItems.valueAt(i)
            // Largest width × height wins, a tie going to the later face; null when nothing was
            // detected.
            if (biggestFace == null || currentFace.width * currentFace.height >= biggestFace.width * biggestFace.height) {
                biggestFace = currentFace
            }
        }
        return biggestFace
    }

    private fun setColor(color: Int) {
        if (showOverlay) {
            this.color = color
        }
    }

    fun setId(faceId: Int) {
        this.faceId = faceId
    }

    fun setShowOverlay(showOverlay: Boolean) {
        this.showOverlay = showOverlay
    }

    override fun draw(canvas: Canvas?) {
        val face = mFace ?: return
        var x = translateX(face.position.x + face.width / 2)
        // As in getScaleRectFace, the centre is the middle of the face, so the drawn oval matches
        // the box used for the checks.
        var y = translateY(face.position.y + face.height / 2)

        val heightFace = scaleX(face.width / 2.0f)

        // For x = 500 and half-width 100: left = 400, right = 600, giving a half-height of
        // 200 × 1.25 / 2 = 125. For y = 800: top = 675, bottom = 925.
        val widthLeft = x - heightFace
        val widthRight = x + heightFace

        val widthFace = (widthRight - widthLeft) * 1.25f / 2
        val heightTop = y - widthFace
        val heightBottom = y + widthFace

        val eyeRect = RectF()
        // Edges are truncated to whole numbers before drawing, dropping fractional parts.
        eyeRect.top = heightTop.toInt().toFloat()
        eyeRect.bottom = heightBottom.toInt().toFloat()
        eyeRect.left = widthLeft.toInt().toFloat()
        eyeRect.right = widthRight.toInt().toFloat()
        canvas!!.drawOval(eyeRect, mBoxPaint)

    }

    companion object {
        private const val TAG = "GraphicOverlayKotlin.Graphic"
        private const val FACE_POSITION_RADIUS = 10.0f
        private const val BOX_STROKE_WIDTH = 12.0f
        private val COLOR_BLUE = Color.parseColor("#02a7a0")
        private val COLOR_GREEN = Color.parseColor("#2CDE73")
    }

    /**
     * Paints start green with a 12-wide outline stroke; ObCore.dobLog must be set before
     * construction or the !! throws.
     */
    init {
        val context = overlay.context
        color = COLOR_GREEN
        mFacePositionPaint = Paint()
        mFacePositionPaint.color = color
        mBoxPaint = Paint()
        mBoxPaint.color = color
        mBoxPaint.style = Paint.Style.STROKE
        mBoxPaint.strokeWidth = BOX_STROKE_WIDTH
        screenRect = RectF(0f, 0f, overlay.width.toFloat(), overlay.height.toFloat())
        ObCore.dobLog!!.debug(TAG, "color = $color width = $width")
        when (context.resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> scaleFactor = 32f
            DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_HIGH -> scaleFactor = 16f
            else -> {
                scaleFactor = 8f
            }
        }
    }
}
