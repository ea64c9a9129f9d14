/*
 * Shows a looped video that fills whatever size its parent offers and stays hidden until its first
 * frame is drawn. start() only whitens and hides the view and registers onPrepared. onPrepared
 * centres the pivot, starts the looping player and waits for the rendering-start event, which
 * shows the view and calls the OnLoad listener.
 */
package com.zenmeto.onboarding.commons.view

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

/**
 * [VideoView] that takes its default measured size and plays its video looped.
 * Internally makes use of [MediaPlayer.OnPreparedListener] for centering
 * the pivot and starting playback.
 */
class AutofitVideoView : VideoView, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private var onFinishListener: OnFinish? = null
    private var onLoadListener: OnLoad? = null

    interface OnFinish {
        fun onFinish()
    }

    interface OnLoad {
        fun onLoad()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * getDefaultSize returns the spec size for EXACTLY and AT_MOST and the suggested minimum only
     * for UNSPECIFIED, so the video's aspect ratio plays no part in the measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Does not call super.start(). Playback begins only in onPrepared through mp.start(), and
     * alpha 0 keeps the view invisible until the first frame renders.
     */
    override fun start() {
        this.setBackgroundColor(Color.WHITE)
        this.alpha = 0f
        setOnPreparedListener(this)
    }

    fun autoScale(mp: MediaPlayer) {
        // Get the dimensions of the video
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight

        // Get the measured size of the view
        val screenWidth = this.measuredWidth
        val screenHeight = this.measuredHeight
        // Integer division before the float conversion drops the odd pixel, so a measured width of
        // 1081 gives a pivot x of 540.0.
        val xCenter = (screenWidth / 2).toFloat()
        val yCenter = (screenHeight / 2).toFloat()
        val pivotPointX: Float
        val pivotPointY: Float
        pivotPointX = xCenter
        pivotPointY = yCenter

        this.pivotX = pivotPointX
        this.pivotY = pivotPointY
    }

    override fun onPrepared(mp: MediaPlayer) {
        this.setBackgroundColor(Color.TRANSPARENT)
        autoScale(mp)
        mp.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(player: MediaPlayer, what: Int, extra: Int): Boolean {
                // Only this info code shows the view and fires onLoad, and returning true marks it
                // handled. Other codes return false.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mp.setOnCompletionListener(this@AutofitVideoView)
                    this@AutofitVideoView.alpha = 1f
                    if (onLoadListener != null) {
                        onLoadListener!!.onLoad()
                    }
                    return true
                }
                return false
            }
        })
        mp.isLooping = true
        mp.start()
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
    }

    fun setOnFinishListener(listener: OnFinish?) {
        onFinishListener = listener
    }

    fun setOnLoadListener(listener: OnLoad?) {
        onLoadListener = listener
    }
}
