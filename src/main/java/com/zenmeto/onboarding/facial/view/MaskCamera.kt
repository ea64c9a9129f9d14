/*
 * Draws a translucent dark veil over the whole view, cuts a rounded-rectangle window through it
 * and outlines that window in a theme or caller-chosen colour. When the ID guide flag is on, it
 * also cuts a smaller card-shaped window near the bottom of the first. onMeasure stores the sizes
 * that onDraw recomputes every rectangle from on each pass, and both setters call invalidate so
 * the next draw uses the new state.
 */
package com.zenmeto.onboarding.facial.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.zenmeto.R
import com.zenmeto.onboarding.OBConfig

@SuppressLint("Recycle")
class MaskCamera(context: Context, attrs: AttributeSet?) :
        View(context, attrs) {

    private var isDocBack: Boolean = false
    private var isDocBackGif: Boolean
    private var isStop: Boolean

    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**
     * These are scratch corners shared by both windows; after a draw with the guide on they hold
     * the card window's corners.
     */
    val pTopLeft = Point(0, 0)
    val pBotRight = Point(0, 0)
    val rHole2 = RectF(pTopLeft.x.toFloat(), pTopLeft.y.toFloat(), pBotRight.x.toFloat(), pBotRight.y.toFloat())
    val rHole = RectF(pTopLeft.x.toFloat(), pTopLeft.y.toFloat(), pBotRight.x.toFloat(), pBotRight.y.toFloat())

    private val outerRectangle: RectF =
            RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG)
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private var colorRect: Int = 0

    private var scanDoc: Boolean
    var heightDni = 0
    var widthDni = 0.0

    init {
        // Read once at construction; the cast throws if the stored property is null or not a
        // Boolean.
        scanDoc = OBConfig.getProperty(OBConfig.Type.SHOW_DNI_GUIDE) as Boolean
        isDocBackGif = true
        isStop = true

        var typedValue = TypedValue()
        var arr = context.obtainStyledAttributes(
                typedValue.data, intArrayOf(R.attr.colorPrimary)
        )
        colorRect = arr.getColor(0, 0)

        arr.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(mWidth, mHeight)
        // super.onMeasure then sets the measured size again by its own rules, while mWidth and
        // mHeight keep the raw spec sizes that onDraw lays out against.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example at 1080x1920: margin 54, window from (54, 320) to (1026, 1440).
        val margin = (mWidth / 20)
        pTopLeft.set(margin, mHeight / 6)
        pBotRight.set(mWidth - margin, mHeight - mHeight / 4)
        rHole2.set(pTopLeft.x.toFloat(), pTopLeft.y.toFloat(), pBotRight.x.toFloat(), pBotRight.y.toFloat())

        outerRectangle.set(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG

        paintStroke.reset()
        paintStroke.flags = Paint.ANTI_ALIAS_FLAG
        paintStroke.strokeWidth = STROKE_WIDTH.toFloat()
        paintStroke.color = colorRect
        paintStroke.style = Paint.Style.STROKE
        // After reset the paint is opaque black, so this alpha makes the full-view rectangle a
        // translucent dark veil.
        paint.alpha = ALPHA
        canvas.drawRect(outerRectangle, paint)
        // SRC_OUT with a fully transparent source writes zero alpha wherever it draws, so the
        // round rect below clears the veil there. The stroke comes after so its outline sits on
        // top of the cut edge.
        paint.xfermode = porterDuffXfermode
        paint.color = Color.TRANSPARENT

        canvas.drawRoundRect(rHole2, 50f, 50f, paint)
        canvas.drawRoundRect(rHole2, 50f, 50f, paintStroke)


        if (scanDoc) {
            paintStroke.strokeWidth = 10f

            // Example at 1080x1920: positionFrame 308, widthDni about 485.6, heightDni 309,
            // bottomDni 1410, giving a card window from (308, 1101) to (772, 1410). widthDni only
            // sets the height; the side edges come from positionFrame.
            val positionFrame = (mWidth / MASK_DNI_MARGIN).toInt()
            widthDni = mWidth - positionFrame * MASK_DNI_WIDTH_SCALE
            heightDni = (widthDni / RELATION_DNI).toInt()

            // The ID card guide ends 30px above the bottom of the outer frame
            val bottomDni = mHeight - mHeight / 4 - 30
            pTopLeft.set(positionFrame, bottomDni - heightDni)
            pBotRight.set(mWidth - positionFrame, bottomDni)
            rHole.set(pTopLeft.x.toFloat(), pTopLeft.y.toFloat(), pBotRight.x.toFloat(), pBotRight.y.toFloat())

            // paint still carries the clearing mode, so this punches the card window through the
            // veil too.
            canvas.drawRoundRect(rHole, 50f, 50f, paint)
            canvas.drawRoundRect(rHole, 50f, 50f, paintStroke)

        }
    }

    /**
     * With colorByReference the argument is a theme attribute id resolved to a colour, or to
     * transparent 0 if unset; otherwise it is the colour itself.
     */
    fun setColorStoke(color: Int, colorByReference: Boolean) {
        if (colorByReference) {
            val arr = context.obtainStyledAttributes(
                    TypedValue().data, intArrayOf(color)
            )
            this.colorRect = arr.getColor(0, 0)
            arr.recycle()
        } else {
            this.colorRect = color
        }
        invalidate()
    }

    fun setScanDni(value: Boolean) {
        scanDoc =  value
        invalidate()
    }

    companion object {
        private const val ALPHA = 175
        private const val STROKE_WIDTH = 18
        private const val MASK_DNI_MARGIN = 3.5
        private const val MASK_DNI_WIDTH_SCALE = 1.93
        private const val CONST_CALCULATE_WIDTH_OVAL = 5
        private const val MARGIN_HEIGHT_TOP_OVAL = 60
        private const val MARGIN_HEIGHT_BOT_OVAL = 220
        private const val RELATION_DNI = 1.57

    }
}
