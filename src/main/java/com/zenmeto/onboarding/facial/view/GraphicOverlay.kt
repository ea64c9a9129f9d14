package com.zenmeto.onboarding.facial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val mLock = Any()
    private var mWidthScaleFactor = 1.0f
    private var mHeightScaleFactor = 1.0f
    /**
     * The value 1 is treated as front-facing by translateX, which mirrors x.
     */
    private var mFacing = 0
    /**
     * Draw order is unspecified, and adding the same instance twice keeps one entry.
     */
    private val mGraphics: MutableSet<Graphic> = HashSet()
    private var mPreviewWidth = 0
    private var mPreviewHeight = 0
    private var offsetY = 0
    private var offsetX = 0


    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the [Graphic.draw] method to define the graphics element. Add
     * instances to the overlay using [GraphicOverlay.add].
     */
    abstract class Graphic(private val mOverlay: GraphicOverlay) {

        /**
         * Read without mLock, so a value set during a concurrent draw may not be seen yet.
         */
        val offsetY: Int
            get() {
                return mOverlay.offsetY
            }

        val offsetX: Int
            get() {
                return mOverlay.offsetX
            }

        /**
         * Draw the graphic on the supplied canvas. Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         *
         *  1. [Graphic.scaleX] and [Graphic.scaleY] adjust the size of the
         * supplied value from the preview scale to the view scale.
         *  1. [Graphic.translateX] and [Graphic.translateY] adjust the coordinate
         * from the preview's coordinate system to the view coordinate system.
         *
         * @param canvas drawing canvas
         */
        abstract fun draw(canvas: Canvas?)

        /**
         * Adjusts a horizontal value of the supplied value from the preview scale to the view scale.
         */
        fun scaleX(horizontal: Float): Float {
            return horizontal * mOverlay.mWidthScaleFactor
        }

        /**
         * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
         */
        fun scaleY(vertical: Float): Float {
            return vertical * mOverlay.mHeightScaleFactor
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate system.
         */
        fun translateX(x: Float): Float {
            // 1 is the front-facing camera, whose image is mirrored
            return if (mOverlay.mFacing == 1) mOverlay.width - scaleX(x) else scaleX(x)
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate system.
         */
        fun translateY(y: Float): Float {
            return scaleY(y)
        }

        /**
         * Transforms the given [RectF] from the preview's coordinate system to the view
         * coordinate system, accounting for mirroring when the camera is front-facing.
         */
        fun translateRect(inputRect: RectF): RectF {
            val output = RectF()
            output.left = translateX(inputRect.left)
            output.top = translateY(inputRect.top)
            // When mirrored, left and right swap, so output.left can exceed output.right.
            output.right = translateX(inputRect.right)
            output.bottom = translateY(inputRect.bottom)
            return output
        }

        /**
         * Invalidates the overlay.
         */
        fun postInvalidate() {
            mOverlay.postInvalidate()
        }


    }

    /**
     * Removes all graphics from the overlay.
     */
    fun clear() {
        synchronized(mLock) { mGraphics.clear() }
        postInvalidate()
    }

    /**
     * Adds a graphic to the overlay.
     */
    fun add(graphic: Graphic) {
        synchronized(mLock) { mGraphics.add(graphic) }
        postInvalidate()
    }

    /**
     * Removes a graphic from the overlay.
     */
    fun remove(graphic: Graphic?) {
        synchronized(mLock) { mGraphics.remove(graphic) }
        postInvalidate()
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image
     * coordinates later.
     */
    fun setCameraInfo(previewWidth: Int, previewHeight: Int, facing: Int) {
        synchronized(mLock) {
            mPreviewWidth = previewWidth
            mPreviewHeight = previewHeight
            mFacing = facing
        }
        postInvalidate()
    }

    fun setCameraInfo(offsetX: Int, offsetY: Int, previewWidth: Int, previewHeight: Int, facing: Int) {
        synchronized(mLock) {
            this.offsetX = offsetX
            this.offsetY = offsetY
            mPreviewWidth = previewWidth
            mPreviewHeight = previewHeight
            mFacing = facing
        }
        postInvalidate()
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Graphics draw while holding mLock, so add, remove, clear and setCameraInfo from other
        // threads wait for the draw to finish.
        synchronized(mLock) {

            // Until camera info is set, scaling is skipped, avoiding division by zero. Graphics
            // still draw with the previous factors, which start at 1.0.
            if (mPreviewWidth != 0 && mPreviewHeight != 0) {
                val diff = Math.abs((canvas.height.toFloat() / canvas.width.toFloat()) - mPreviewHeight/mPreviewWidth.toFloat())

                // Offsets are computed only while still 0, so a value from the five-argument
                // setCameraInfo or an earlier draw is kept. Integer math truncates: a 1080x2000
                // canvas with a 480x640 preview gives maxHeight 1440 and offsetY 560.
                if(canvas.height > canvas.width && offsetY == 0){
                    val maxHeight = canvas.width * mPreviewHeight / mPreviewWidth
                    offsetY = canvas.height - maxHeight

                }else if(canvas.height < canvas.width && offsetX == 0){
                    val maxWidth = canvas.height * mPreviewWidth / mPreviewHeight
                    offsetX = canvas.width - maxWidth
                }

                mWidthScaleFactor = (canvas.width - offsetX).toFloat() / mPreviewWidth.toFloat()
                // The preview maps onto the canvas minus offsetY. In the example above, both
                // factors are 2.25: 1080 / 480 and 1440 / 640.
                mHeightScaleFactor = (canvas.height - offsetY).toFloat() / mPreviewHeight.toFloat()
            }
            for (graphic in mGraphics) {
                graphic.draw(canvas)
            }
        }
    }

}
