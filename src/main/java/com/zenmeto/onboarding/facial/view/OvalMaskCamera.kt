/*
 * Draws a translucent black veil over the whole view, cuts an oval window through it and outlines
 * the window in a theme or caller-chosen colour. The oval is sized from the view's height and
 * centred horizontally. onMeasure stores the spec sizes that onDraw lays out against, and
 * setColorStoke changes the outline colour and calls invalidate to redraw.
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

@SuppressLint("Recycle")
class OvalMaskCamera(context: Context, attrs: AttributeSet?) :
        View(context, attrs) {

    private var mWidth: Int = 0
    private var mHeight: Int = 0

    private val pTopLeft = Point(0, 0)
    private val pBotRight = Point(0, 0)
    private val rHole2 = RectF(pTopLeft.x.toFloat(), pTopLeft.y.toFloat(), pBotRight.x.toFloat(), pBotRight.y.toFloat())

    private val outerRectangle: RectF =
            RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG)
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private var colorRect: Int = 0

    init {
        val typedValue = TypedValue()
        val arr = context.obtainStyledAttributes(
                typedValue.data, intArrayOf(R.attr.colorPrimary)
        )
        colorRect = arr.getColor(0, 0)

        arr.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(mWidth, mHeight)
        // super.onMeasure then sets the measured size again by its own rules; onDraw uses the raw
        // spec sizes kept above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Oval width is its height / 1.25, centred horizontally
        val top = (mHeight / 7)
        val bot = (mHeight - (mHeight / 3))
        val right = ((bot - top) / 1.25).toInt()

        val center = mWidth
        // Example at 1080x1920: top 274, bot 1280, width 804, left 138, so the oval spans x 138 to
        // 942. If the computed width exceeds mWidth, left goes negative and the oval runs past
        // both sides.
        val left = (center - right) /2
        pTopLeft.set(left, top)
        pBotRight.set((mWidth-left), bot)
        rHole2.set(pTopLeft.x.toFloat(), pTopLeft.y.toFloat(), pBotRight.x.toFloat(), pBotRight.y.toFloat())

        outerRectangle.set(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG

        paintStroke.reset()
        paintStroke.flags = Paint.ANTI_ALIAS_FLAG
        paintStroke.strokeWidth = STROKE_WIDTH.toFloat()
        paintStroke.color = colorRect
        paintStroke.style = Paint.Style.STROKE

        paint.color = resources.getColor(R.color.black)
        // Alpha is set after the colour because setting the colour replaces its alpha as well.
        paint.alpha = ALPHA
        canvas.drawRect(outerRectangle, paint)
        // SRC_OUT with a transparent source clears whatever the oval covers, opening the window.
        // The stroke is drawn next so its outline sits over the cut edge.
        paint.xfermode = porterDuffXfermode
        paint.color = Color.TRANSPARENT

        canvas.drawOval(rHole2, paint)
        canvas.drawOval(rHole2, paintStroke)
    }

    /**
     * With colorByReference the argument is a theme attribute id resolved to a colour, or to
     * transparent 0 if it has none; otherwise it is the colour itself.
     */
    fun setColorStoke(colorRect: Int, colorByReference: Boolean) {
        if (colorByReference){
            val arr = context.obtainStyledAttributes(
                    TypedValue().data, intArrayOf(colorRect)
            )
            this.colorRect = arr.getColor(0, 0)
            arr .recycle()
        } else {
            this.colorRect = colorRect
        }
        invalidate()
    }

    companion object {
        private const val ALPHA = 175
        private const val STROKE_WIDTH = 12
    }
}
