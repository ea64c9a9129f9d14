package com.zenmeto.onboarding.commons.presenter

import java.util.TimerTask

/**
 * Timer task to handle detection ticks.
 *
 * @param timeoutTicks number of detection ticks before expire.
 * @param listener listener to comunicate ticks and expiration.
 */
class ObTimerTask(timeoutTicks: Long, private val listener: TimerTaskListener?) : TimerTask() {

    /**
     * Volatile because pause and resume are called from threads other than the timer's.
     */
    @Volatile
    private var ticks: Long = 0
    private var timeoutTicks: Long = 0
    @Volatile
    private var paused: Boolean = false

    interface TimerTaskListener {

        fun onTick(ticks: Long)

        fun onExpired()
    }

    init {
        // One extra tick so the last index is still reported. For 3, onTick gets 0 to 3 and expiry
        // fires in the run that reports 3.
        this.timeoutTicks = timeoutTicks + 1
    }

    override fun run() {

        if (!paused) {
            listener?.onTick(this.ticks)
            this.ticks++
        }

        // While paused ticks stays fixed, so expiry cannot fire.
        if (this.ticks >= this.timeoutTicks) {
            listener?.onExpired()
            cancel()
        }
    }

    /**
     * Pause current schedulled task.
     */
    fun pause() {
        paused = true
    }

    /**
     * Resume current schedulled task.
     */
    fun resume() {
        paused = false
    }

    companion object {
        private const val TAG = "ObTimerTask"
    }
}
