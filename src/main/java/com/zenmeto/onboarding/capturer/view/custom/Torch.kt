package com.zenmeto.onboarding.capturer.view.custom

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

/**
 * The torch button drawn by OverlayDocumentView, centred on the canvas origin: a rounded key with
 * a bolt, light when the torch is on and dark when it is off.
 */
class Torch(private val width: Float, private val height: Float) {

    private var on = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setOn(on: Boolean) {
        this.on = on
    }

    fun draw(canvas: Canvas) {
        val key = RectF(-width / 2, -height / 2, width / 2, height / 2)
        paint.style = Paint.Style.FILL
        paint.color = if (on) Color.WHITE else Color.argb(160, 0, 0, 0)
        canvas.drawRoundRect(key, height / 4, height / 4, paint)
        val bolt = Path()
        bolt.moveTo(width * 0.08f, -height * 0.38f)
        bolt.lineTo(-width * 0.14f, height * 0.06f)
        bolt.lineTo(0f, height * 0.06f)
        bolt.lineTo(-width * 0.08f, height * 0.38f)
        bolt.lineTo(width * 0.14f, -height * 0.06f)
        bolt.lineTo(0f, -height * 0.06f)
        bolt.close()
        paint.color = if (on) Color.BLACK else Color.WHITE
        canvas.drawPath(bolt, paint)
    }
}
