/*
 * Draws a document-capture overlay on top of a camera preview: a rounded guide frame cut out of a
 * filled background, an optional torch button, and wrapped instruction text, all turned to match
 * the device rotation. The host activity passes in state through setters. setCameraPreviewRect has
 * to run before setGuideAndRotation, because only then does the latter build the torch hit box,
 * gradient and cut-out path that onDraw depends on. setDetectionInfo drives the frame colour and
 * the instruction text, and requests a redraw only when detected edges change. Taps go back to the
 * activity through a weak reference, either toggling the flash or asking for autofocus.
 */
package com.zenmeto.onboarding.capturer.view.custom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.zenmeto.R
import com.zenmeto.doblogger.DobLog
import com.zenmeto.onboarding.ObCore
import com.zenmeto.onboarding.capturer.entity.Util
import com.zenmeto.onboarding.capturer.entity.detector.DetectionInfo
import com.zenmeto.onboarding.capturer.view.activities.DocumentIOActivity
import com.zenmeto.onboarding.resources.styles.ObStyles

import java.lang.ref.WeakReference
import java.util.StringTokenizer

/**
 * Built by the capture activity; mShowTorch decides both whether the torch is drawn and whether
 * taps on it are handled.
 */
class OverlayDocumentView(
    captureActivity: DocumentIOActivity,
    attributeSet: AttributeSet?,
    private val mShowTorch: Boolean,
    requestCode: Int
) : View(captureActivity, attributeSet) {
    private val dobLog: DobLog?
    private val mScanActivityRef: WeakReference<DocumentIOActivity>

    // guide
    private var mRotation: Int
    /**
     * Set to -1 for 90 and 270 degree rotations and to 1 otherwise; it flips the sign of the
     * rotation applied to text and torch and picks which guide edge the torch is placed against.
     */
    private var mRotationFlip: Int

    // a rotationless RectF corresponding to
    // a rectangle on the screen to be scanned
    private var mGuide: RectF? = null
    /**
     * Strokes the guide border and is then reused with text settings and white colour for the
     * instruction lines, so onDraw resets its stroke width, style and colour on every pass.
     */
    private val mGuidePaint: Paint
    /**
     * Kept in step with mGuidePaint's colour, but only drawn with for the shadowed filled
     * rectangle that follows the instruction lines.
     */
    private val mGuidePaint2: Paint
    /**
     * Serves as both the tap hit box and the drawing centre of the torch; stays null until
     * setGuideAndRotation runs with a preview rect already set.
     */
    private var mTorchRect: Rect? = null
    private val mTorch: Torch
    /**
     * Preview area in view coordinates; while null, onDraw draws nothing and setGuideAndRotation
     * skips torch, gradient and path setup.
     */
    private var mCameraPreviewRect: Rect? = null

    // display
    private var mBitmap: Bitmap?
    private var mDInfo: DetectionInfo? = null
    /**
     * Fills the region between the preview edges and the guide's rounded outline, as described by
     * mLockedBackgroundPath.
     */
    private val mLockedBackgroundPaint: Paint

    /**
     * Path to draw for the locked background
     */
    private var mLockedBackgroundPath: Path? = null

    /**
     * guide defined corner ratio
     */
    private var cornerRadius = 0f
    /**
     * Created with alpha 0, so it covers the guide bounds without visible colour unless its alpha
     * is raised.
     */
    private var mGradientDrawable: GradientDrawable? = null
    /**
     * Frame and text colour whenever the captured colour does not apply.
     */
    var guideColor = 0
    var scanInstructions: String? = null
    /**
     * Equals density / 1.5, so 1.0 at density 1.5 and 2.0 at density 3.0; it scales the torch, its
     * offset, line height and font size.
     */
    private var mScale = 1f

    /**
     * When true, the frame keeps guideColor even with all four edges found, and the instruction
     * text is shown whatever the edge count.
     */
    var isCaptureImagePreview = false

    /**
     * Gets a the bitmap currently being displayed in the view.
     *
     * @return bitmap bitmap currently being displayed
     */
    val bitmap: Bitmap?
        get() = mBitmap

    /**
     * Sets the coordinates of a rectangle on the screen to be scanned
     *
     * @param rect rectangle on the screen to be considered the guide
     */
    fun setGuideAndRotation(rect: Rect, rotation: Int) {
        // Stores rotation and guide, then derives the parts that need both guide and preview rect.
        // Example at scale 2: the offset is 120 px, so at rotation 0 the 140 x 100 torch box is
        // centred 120 px right of the preview's left edge and 120 px above the guide top; at 90 or
        // 270 it is centred 120 px above the guide bottom.
        dobLog!!.debug(TAG, "setGuideAndRotation: $rect, $rotation")
        mRotation = rotation
        mGuide = RectF(rect)
        invalidate() // need to redraw the psuedo-rectangle border

        val torchOffset: Point
        if (mRotation % 180 != 0) {
            torchOffset = Point((60 * mScale).toInt(), (60 * mScale).toInt())
            mRotationFlip = -1
        } else {
            torchOffset = Point((60 * mScale).toInt(), (60 * mScale).toInt())
            mRotationFlip = 1
        }
        if (mCameraPreviewRect != null) {
            dobLog.debug(TAG,"$mCameraPreviewRect, $torchOffset, $mCameraPreviewRect, $torchOffset")
            val torchY: Int = ((if (mRotationFlip > 0) mGuide!!.top else mGuide!!.bottom) - torchOffset.y).toInt()
            mTorchRect = Util.rectGivenCenter(
                Point(
                    mCameraPreviewRect!!.left + torchOffset.x,
                    torchY
                ),
                (TORCH_WIDTH * mScale).toInt(),
                (TORCH_HEIGHT * mScale).toInt()
            )

            val colors = intArrayOf(Color.WHITE, Color.BLACK)
            // Same ratio as CORNER_RADIUS_SIZE, about one fifteenth of the height: a 600 px tall
            // guide gets 40 px corners.
            cornerRadius = mGuide!!.height() * 0.06666667f

            //setup gradient drawable
            val orientation = GRADIENT_ORIENTATIONS[mRotation / 90 % 4]
            mGradientDrawable = GradientDrawable(orientation, colors)
            mGradientDrawable!!.gradientType = GradientDrawable.LINEAR_GRADIENT
            mGradientDrawable!!.setBounds(rect)
            mGradientDrawable!!.cornerRadius = cornerRadius
            mGradientDrawable!!.alpha = 0

            //setup path
            mLockedBackgroundPath = Path()
            val cameraPreviewRectF = RectF(mCameraPreviewRect)
            mLockedBackgroundPath?.addRect(
                cameraPreviewRectF,
                Path.Direction.CW
            )
            mLockedBackgroundPath?.addRoundRect(
                RectF(mGuide), cornerRadius, cornerRadius,
                Path.Direction.CCW
            )
        }
    }

    /**
     * Recycles the bitmap held so far before replacing it, so callers must not keep using the old
     * one; a non-null new bitmap is masked in place and therefore has to be mutable.
     */
    fun setBitmap(bitmap: Bitmap?) {
        if (mBitmap != null) mBitmap!!.recycle()
        mBitmap = bitmap
        if (bitmap != null) {
            decorateBitmap()
        }
    }

    fun setDetectionInfo(dinfo: DetectionInfo?) {
        // A redraw is requested when both old and new info exist and their edges differ, or when
        // the info changes to or from null.
        if (dinfo != null && mDInfo != null) { // tell view to redraw border
            if (!mDInfo!!.sameEdgesAs(dinfo)) invalidate()
        } else if (dinfo != mDInfo) invalidate()
        mDInfo = dinfo
    }

    /**
     * Uses two saved canvas states: the first holds the gradient, background, border and rotated
     * text, the second the rotated torch. Nothing is drawn until both guide and preview rect
     * exist.
     */
    public override fun onDraw(canvas: Canvas) {
        if (mGuide == null || mCameraPreviewRect == null) return
        canvas.save()
        mGradientDrawable!!.draw(canvas)

        val alignMarkSize: Int =
            if (mRotation == 0 || mRotation == 180) ((mGuide!!.bottom) - (mGuide!!.top)).toInt() / 4 else
                ((mGuide!!.right) - (mGuide!!.left)).toInt() / 4
        if (mLockedBackgroundPath != null) {
            mLockedBackgroundPath?.let { canvas.drawPath(it, mLockedBackgroundPaint) }
        }

        mGuidePaint.clearShadowLayer()
        mGuidePaint.flags = Paint.ANTI_ALIAS_FLAG
        mGuidePaint.strokeWidth = GUIDE_STROKE_WIDTH.toFloat()
        mGuidePaint.style = Paint.Style.STROKE

        mGuidePaint2.clearShadowLayer()
        mGuidePaint2.flags = Paint.ANTI_ALIAS_FLAG
        mGuidePaint2.strokeWidth = GUIDE_STROKE_WIDTH.toFloat()
        mGuidePaint2.style = Paint.Style.STROKE

        // set color based on mDInfo
        if (mDInfo == null) {
            mGuidePaint.color = guideColor
            mGuidePaint2.color = guideColor
        } else {
            // The captured colour applies only when every edge is detected and this is not a
            // preview; any missing edge falls back to guideColor.
            if (mDInfo!!.topEdge && mDInfo!!.rightEdge && mDInfo!!.leftEdge
                && mDInfo!!.bottomEdge && !isCaptureImagePreview
            ) {
                mGuidePaint.color = resources.getColor(ObStyles
                    .frameDetector
                    .captureState
                    .capturedColor)
                mGuidePaint2.color = resources.getColor(ObStyles
                    .frameDetector
                    .captureState
                    .capturedColor)

            } else {
                mGuidePaint.color = guideColor
                mGuidePaint2.color = guideColor
            }
        }
        // draw line around border
        canvas.drawRoundRect(
            mGuide!!, cornerRadius, cornerRadius,
            mGuidePaint
        )

        // draw instruction text
        if (mDInfo != null && (mDInfo!!.numVisibleEdges() < 3 || isCaptureImagePreview)) {
            // Reached with detection info present and fewer than three visible edges, or in
            // preview mode; at scale 2 the line height is 60 px and the font 44 px.
            val lineHeight = GUIDE_LINE_HEIGHT * mScale
            val textSize = GUIDE_FONT_SIZE * mScale
            Util.setupTextPaintStyle(mGuidePaint)
            mGuidePaint.textAlign = Paint.Align.CENTER
            mGuidePaint.textSize = textSize
            mGuidePaint2.textAlign = Paint.Align.CENTER
            mGuidePaint2.textSize = textSize
            // The font comes from the theme's regularFont attribute; the typed array is recycled
            // right after reading, as TypedArray requires.
            val a2 = context.obtainStyledAttributes(R.styleable.AppTheme_OnBoarding)
            val regularFont =
                ResourcesCompat.getFont(context, a2.getResourceId(R.styleable.AppTheme_OnBoarding_regularFont, 0))
            a2.recycle()

            mGuidePaint.typeface = regularFont
            mGuidePaint2.typeface = regularFont

            // Moves the origin to the guide centre and rotates it, so text drawn at x 0 is centred
            // in the guide and turned with the device; the restore after this block undoes both.
            canvas.translate(
                mGuide!!.left + mGuide!!.width() / 2,
                mGuide!!.top + mGuide!!.height() / 2
            )
            canvas.rotate((mRotation * mRotationFlip).toFloat()) // text is rotated
            if (scanInstructions != null && scanInstructions != "") {
                val height: Int = resources.displayMetrics.heightPixels
                val width: Int = resources.displayMetrics.widthPixels

                // assumed width of one character, in dp
                val scanGuideChar = 10

                // Characters per line are the screen width over ten dp: 1080 px at density 3
                // allows 1080 / 30 = 36 characters.
                val instructions = splitIntoLine(scanInstructions!!, width / (resources.displayMetrics.density * scanGuideChar).toInt())
                // The first baseline centres the block on the origin: three lines at scale 2 give
                // -((2 * 60 - 44) / 2) - 3 = -41, so the baselines fall at -41, 19 and 79.
                var pos = -(((instructions.size - 1) * lineHeight - textSize) / 2) - 3

                mGuidePaint.setColor(Color.WHITE)
                for (instruction in instructions) {
                    canvas.drawText(instruction, 0f, pos, mGuidePaint)
                    pos += lineHeight
                }

                // The rectangle below is x px wide and 2y px tall, centred on the origin: a 1080 x
                // 1920 screen gives x 880, spanning -440 to 440, and y 1920 / 5 / 4 = 96, or 1920
                // / 3 / 4 = 160 with five or more lines.
                val x: Int
                val y: Int

                if (width > 500) {
                    x = width - 200
                } else {
                    x = width - 100
                }

                val alpha = 100
                val hsvColor = floatArrayOf(0f, 0f, 0f)
                y = if (instructions.size >= 5) {
                    (height / 3 / 4)
                } else {
                    (height / 5 / 4)
                }

                mGuidePaint2.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                mGuidePaint2.isAntiAlias = true

                // The shadow is black at alpha 100 with a 1.5 px blur, shifted half a pixel right,
                // while the fill set just below is fully transparent.
                mGuidePaint2.setShadowLayer(1.5f, .5f, 0.0f, Color.HSVToColor(alpha,
                    hsvColor))

                mGuidePaint2.color = Color.parseColor("#00000000")
                mGuidePaint2.style = Paint.Style.FILL

                canvas.drawRect((x / 2) * -1f, y * -1f,
                    (x / 2).toFloat(), y / 1F, mGuidePaint2)
            }

        }

        canvas.restore()
        // The torch is drawn about the centre of mTorchRect, which setGuideAndRotation must have
        // computed first.
        if (mShowTorch) {
            canvas.save()
            canvas.translate(
                mTorchRect!!.exactCenterX(),
                mTorchRect!!.exactCenterY()
            )
            canvas.rotate((mRotation * mRotationFlip).toFloat())
            mTorch.draw(canvas)
            canvas.restore()
        }

    }

    /**
     * Greedy wrap on spaces: every word is followed by a space, and a line break goes before any
     * word that would push the count past maxCharInLine. With a maximum of 8, "scan the front"
     * gives "scan the " and "front ".
     */
    fun splitIntoLine(input: String, maxCharInLine: Int): Array<String> {
        val tokenizer = StringTokenizer(input, " ")
        val output = StringBuilder(input.length)
        var lineLen = 0
        while (tokenizer.hasMoreTokens()) {
            var word = tokenizer.nextToken()
            // A word longer than a line is cut: the first chunk fills what is left of the current
            // line, later chunks take full lines. With a maximum of 4 on an empty line,
            // "abcdefghij" becomes "abcd", "efgh" and "ij ".
            while (word.length > maxCharInLine) {
                val appendWord = word.substring(0, maxCharInLine - lineLen)
                // trimIndent strips the literal's indentation, leaving just the chunk followed by
                // one line break.
                output.append("""
                    $appendWord
                    
                    """.trimIndent()
                )
                word = word.substring(maxCharInLine - lineLen)
                lineLen = 0
            }
            if (lineLen + word.length > maxCharInLine) {
                output.append('\n')
                lineLen = 0
            }
            output.append("$word ")
            lineLen += word.length + 1
        }
        return output
            .toString()
            .split(Regex("\n")).toTypedArray()
    }

    /**
     * Cuts the string into fixed-width chunks, counted by ceiling division: length 10 with
     * partLength 4 gives 3 parts covering 0-4, 4-8 and 8-10, and an empty string gives an empty
     * array.
     */
    fun splitInParts(s: String, partLength: Int): Array<String> {
        val len = s.length

        // Number of parts
        val nparts = (len + partLength - 1) / partLength
        val parts = arrayOfNulls<String>(nparts)

        // Break into parts
        var offset = 0
        var i = 0
        while (i < nparts) {
            parts[i] = s.substring(offset, Math.min((offset + partLength), len))
            offset += partLength
            ++i
        }
        return parts  as Array<String>
    }

    /**
     * Acts only on ACTION_DOWN. If a 20 px square around the finger overlaps the torch box, the
     * flash is toggled; any other tap asks the activity to autofocus. Returning false means the
     * later events of the same gesture are not delivered to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
                // tap is where finger lands, not where it goes up
                val tap = Point(event.x.toInt(), event.y.toInt())
                val buttonSelectionRect = Util.rectGivenCenter(tap, BUTTON_TOUCH_TOLERANCE, BUTTON_TOUCH_TOLERANCE)
                dobLog!!.debug(TAG, "onTouchEvent: $tap")
                if (mShowTorch && mTorchRect != null &&
                    Rect.intersects(mTorchRect!!, buttonSelectionRect)
                ) {
                    dobLog.debug(TAG, "torch touched")
                    mScanActivityRef.get()!!.toggleFlash()
                    return false


                } else {
                    mScanActivityRef.get()!!.triggerAutoFocus()

                }
            }
        } catch (e: NullPointerException) {
            // A cleared activity reference makes get()!! throw, which lands here and is only
            // logged.
            dobLog!!.debug(TAG, "NullPointerException caught in onTouchEvent method")
        }

        return false
    }

    /**
     * Create a bitmap mask for the guide and apply the mask to the bitmap
     */
    private fun decorateBitmap() {
        // Draws an opaque rounded rectangle, inset 2 px, into a fresh transparent mask; DST_IN
        // then keeps the bitmap's pixels only where the mask covers them, which clears the corners
        // and the 2 px rim. A 600 px tall bitmap gets 40 px corners.
        val bitmap = mBitmap
        val rect = RectF(2f, 2f, (bitmap!!.width - 2).toFloat(),
            (bitmap.height - 2).toFloat())
        val cornerRadius = bitmap.height * CORNER_RADIUS_SIZE

        //Bitmap mask
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(mask)
        maskCanvas.drawColor(0x00000000)
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.color = Color.BLACK
        maskPaint.style = Paint.Style.FILL
        maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint)
        val paint = Paint()
        paint.isFilterBitmap = false
        val c = Canvas(mBitmap!!)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        c.drawBitmap(mask, 0f, 0f, paint)
        paint.xfermode = null
        //Clean mask bitmap used for the final bitmap
        mask.recycle()
    }

    /**
     * Must be called before setGuideAndRotation; on its own it neither redraws nor rebuilds the
     * torch box or path.
     */
    fun setCameraPreviewRect(rect: Rect?) {
        mCameraPreviewRect = rect
    }

    /**
     * Passes the state to the torch and invalidates so that onDraw redraws it.
     */
    fun setTorchOn(on: Boolean) {
        mTorch.setOn(on)
        invalidate()
    }

    companion object {
        private val TAG: String = "OverlayDocumentView"

        /**
         * The border stroke is in raw pixels and is not multiplied by mScale.
         */
        private const val GUIDE_STROKE_WIDTH = 12
        private const val GUIDE_LINE_HEIGHT = 30f
        private const val GUIDE_FONT_SIZE = 22f
        private const val GUIDE_LINE_PADDING = 8f
        /**
         * Torch size before scaling; at scale 2 the drawn and touchable box is 140 x 100 px.
         */
        private const val TORCH_WIDTH = 70
        private const val TORCH_HEIGHT = 50

        /**
         * Button Detection touch
         */
        private const val BUTTON_TOUCH_TOLERANCE = 20

        /**
         * Ratio of the DocumentIO height to define the corner radius that's is
         * used to draw the borders.
         */
        const val CORNER_RADIUS_SIZE = 0.06666667f

        /**
         * Gradient orientation based on the device rotation
         */
        private val GRADIENT_ORIENTATIONS = arrayOf(
            GradientDrawable.Orientation.TOP_BOTTOM,
            GradientDrawable.Orientation.LEFT_RIGHT,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.RIGHT_LEFT
        )
    }

    /**
     * mScale is computed before the Torch is built because the torch size depends on it. The
     * instruction text is read once here from the activity's capture step and can later be
     * replaced through scanInstructions.
     */
    init {
        mScale = 1.0f
        dobLog = ObCore.dobLog
        mScanActivityRef = WeakReference(captureActivity)
        mBitmap = null
        mRotation = 0
        mRotationFlip = 1
        mScale = resources.displayMetrics.density / 1.5f
        mTorch = Torch(TORCH_WIDTH * mScale, TORCH_HEIGHT * mScale)
        mGuide = null
        mGuidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mGuidePaint2 = Paint(Paint.ANTI_ALIAS_FLAG)
        mLockedBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLockedBackgroundPaint.clearShadowLayer()
        mLockedBackgroundPaint.style = Paint.Style.FILL
        mLockedBackgroundPaint.color = -0x45000000
        scanInstructions = captureActivity.docCaptureObject!!.stylesStringsDocCaptureStep!!.guideText
    }
}
