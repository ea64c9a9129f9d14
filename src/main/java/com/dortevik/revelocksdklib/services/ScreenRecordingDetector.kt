/*
 * Records screen-recording visibility changes reported by the window manager and turns them into a
 * report. start registers a callback on a single-thread executor and also feeds the current state
 * straight into onVisibilityChanged; stop unregisters the callback and shuts the executor down.
 * visibilityEvents lives in the companion, so every instance shares one list, and each read or
 * write of it locks on the list itself. addListener must run before any state change, because
 * onVisibilityChanged reads the lateinit displaysListener.
 */
package com.dortevik.revelocksdklib.services

import android.app.Activity
import android.content.Context
import android.os.Build
import com.dortevik.revelocksdklib.models.RecordBuilder
import com.dortevik.revelocksdklib.utils.DeviceInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Consumer

class ScreenRecordingDetector(private val context: Context,
                              private val dateService: ServerTime,
                              private val utils: DeviceInfo) : ThreatMonitor {
    companion object {
        private const val STATE_VISIBLE = "VISIBLE"
        private const val STATE_NOT_VISIBLE = "NOT_VISIBLE"
        private const val SCREEN_RECORDING_PERMISSION = "android.permission.DETECT_SCREEN_RECORDING"
        val visibilityEvents = ArrayList<ScreenCapturedState>()

        fun hasScreenRecordingPermission(utils: DeviceInfo, context: Context): Boolean = utils.hasPermission(context, SCREEN_RECORDING_PERMISSION)

        /**
         * A state of 1 means visible; any other value, including null, counts as not visible. An
         * event is appended only on the first call or when the state flips: with events [VISIBLE],
         * state 0 appends NOT_VISIBLE, and a second 0 appends nothing.
         */
        private fun onVisibilityChanged(detector: ScreenRecordingDetector, state: Int?): Unit = synchronized(visibilityEvents) {
            val timestamp = detector.dateService.getCorrectedTime();
            var isChange: Boolean
            if (state == 1) {
                isChange = visibilityEvents.isEmpty() || visibilityEvents[visibilityEvents.size - 1].visibility == STATE_NOT_VISIBLE
                detector.visibilityState = STATE_VISIBLE
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    detector.displayId = (detector.context as? Activity)?.windowManager?.defaultDisplay?.displayId.toString()
                    detector.displayName = (detector.context as? Activity)?.windowManager?.defaultDisplay?.name
                } else {
                    detector.displayId = detector.context.display.displayId.toString()
                    detector.displayName = detector.context.display.name
                }
            } else {
                isChange = visibilityEvents.isEmpty() || visibilityEvents[visibilityEvents.size - 1].visibility == STATE_VISIBLE
                detector.visibilityState = STATE_NOT_VISIBLE
                detector.displayId = null
                detector.displayName = null
            }

            if (isChange) {
                visibilityEvents.add(ScreenCapturedState(timestamp, detector.visibilityState, detector.displayId, detector.displayName))
                // Runs only when an event was added, and fails if addListener was never called.
                detector.pendingRefresh = !detector.displaysListener.isTriggered()
            }
        }
    }

    override fun getReport(): RecordBuilder {
        val report = RecordBuilder()
        // The list is copied under the lock, so callbacks that append during the loop cannot
        // disturb the iteration.
        for(event in synchronized(visibilityEvents) { visibilityEvents.toList() }){
            val scrEvent = RecordBuilder()
            val timestamp = event.timestamp
            scrEvent.values.add(timestamp)
            // Each event record holds the timestamp with size 8, followed by the visibility,
            // display id and display name strings.
            scrEvent.addSize(timestamp, 8)
            scrEvent.addString(event.visibility)
            scrEvent.addString(event.id)
            scrEvent.addString(event.name)
            report.addRecord(scrEvent)
        }
        return report
    }

    private lateinit var displaysListener : SecurityCheck

    override fun addListener(displaysListener: SecurityCheck) {
        this.displaysListener = displaysListener
    }

    private var displayId: String? = null
    private var displayName: String? = null
    private lateinit var visibilityState: String
    // Kept as a single Consumer instance so the same callback can be removed in stop()
    private val visibilityCallback = Consumer<Int> { state -> onVisibilityChanged(this, state) }
    private var pendingRefresh = false
    private var callbackExecutor: ExecutorService? = null

    /**
     * The enabled flag is the same field that onVisibilityChanged overwrites, so a later
     * visibility change can reset it.
     */
    override fun setEnabled(enabled: Boolean) {
        pendingRefresh = enabled
    }

    override fun isEnabled(): Boolean {
        return pendingRefresh
    }

    override fun start(): Boolean {
        // With no permission, nothing is registered. The value returned on registration is the
        // current state and is delivered at once; a null result from a non-Activity context
        // becomes 0, which means not visible.
        if (hasScreenRecordingPermission(utils, context)) {
            (context as? Activity)?.windowManager?.addScreenRecordingCallback(
                    Executors.newSingleThreadExecutor().also { callbackExecutor = it }, visibilityCallback
            ).let { visibilityCallback.accept(it ?: 0) }
        }
        return true
    }

    override fun stop(): Boolean {
        (context as? Activity)?.windowManager?.removeScreenRecordingCallback(visibilityCallback)
        // Clearing the field lets a later start create a fresh executor.
        callbackExecutor?.shutdown()
        callbackExecutor = null
        return true
    }
}
