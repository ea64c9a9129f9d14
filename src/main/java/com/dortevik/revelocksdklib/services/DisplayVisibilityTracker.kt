package com.dortevik.revelocksdklib.services

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import com.dortevik.revelocksdklib.models.RecordBuilder
import com.dortevik.revelocksdklib.utils.syswrap.DisplayManagerWrapper
import java.util.Collections

/**
 * DisplayVisibilityTracker monitors the visibility of different display devices.
 * It tracks events where the display becomes visible or not visible, maintaining a log of these events.
 */
class DisplayVisibilityTracker(
        val context: Context, // Context for accessing system services.
        val dateService: ServerTime, // Service to get the current date and time.
        private val displayManagerWrapper: DisplayManagerWrapper, // Wrapper to access display manager services.
        private val taskExecutorService: TaskExecutor // Executor service for managing tasks.
) : DisplayManager.DisplayListener, ThreatMonitor {

    companion object {
        const val STATE_VISIBLE = "VISIBLE" // Constant for visible display state.
        const val STATE_NOT_VISIBLE = "NOT_VISIBLE" // Constant for not visible display state.
        /**
         * Held in the companion object, so every tracker instance shares one history, and
         * getReport never clears it, so each report carries all events.
         */
        private val events = Collections.synchronizedList(mutableListOf<ScreenCapturedState>()) // List of screen captured states, synchronized for thread safety.
        fun getEvents() = events // Function to get the list of display event states.
    }

    private var displaysListener: SecurityCheck = NoOpDisplaysListener() // Listener for display changes, initialized to a no-operation version.
    var displayId: String? = null // Identifier for the display.
    var displayName: String? = null // Name of the display.
    private lateinit var visibility: String // Current visibility state of the display.
    private var needsSync = true // Flag indicating whether recorded events are pending a report.

    override fun getReport(): RecordBuilder? {
        val eventRecordBuilder = RecordBuilder()
        // Iterating a synchronized list is not atomic on its own, so the whole loop holds the
        // list's lock.
        synchronized(events) {
            events.forEach {
                val record = RecordBuilder()
                record.values.add(it.timestamp)
                record.addWithSize(it.timestamp, 8)
                record.addString(it.visibility)
                record.addString(it.id)
                record.addString(it.name)
                eventRecordBuilder.addRecord(record)
            }
        }
        needsSync = false
        return eventRecordBuilder
    }

    override fun onDisplayRemoved(displayId: Int) {
        synchronized(events) {
            // A NOT_VISIBLE entry is added only after a VISIBLE one, so repeated removals log once
            // and a removal with no history is ignored.
            if (events.isNotEmpty() && events.last().visibility == STATE_VISIBLE) {
                val timestamp = dateService.getCorrectedTime()
                visibility = STATE_NOT_VISIBLE
                events.add(ScreenCapturedState(timestamp, STATE_NOT_VISIBLE, null, null))
                // Once the listener reports triggered, new events are stored but not flagged for
                // reporting.
                needsSync = !displaysListener.isTriggered()
            }
        }
    }

    override fun addListener(displaysListener: SecurityCheck) {
        this.displaysListener = displaysListener
    }

    // Called when a display is added. It logs the display as visible and flags the data as pending unless the listener is triggered.
    override fun onDisplayAdded(displayId: Int) {
        val displays = displayManagerWrapper.getDisplays()
        val displaySystem = displays.firstOrNull { it.displayId == displayId }
        displaySystem?.name
        displaySystem.toString()
        val timestamp = dateService.getCorrectedTime()
        visibility = STATE_VISIBLE
        // If the wrapper lacks the display, R and above query the system DisplayManager, while
        // older versions fall back to the default display, which needs an Activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayName = if (displaySystem == null) {
                val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                this.displayId = displayManager.displays.firstOrNull { it.displayId == displayId }?.displayId?.toString()
                displayManager.displays.firstOrNull { it.displayId == displayId }?.name
            } else {
                this.displayId = displaySystem.displayId.toString()
                displaySystem.name
            }
        } else {
            displayName = if (displaySystem == null) {
                this.displayId = (context as? Activity)?.windowManager?.defaultDisplay?.displayId?.toString()
                (context as? Activity)?.windowManager?.defaultDisplay?.name
            } else {
                this.displayId = displaySystem.displayId.toString()
                displaySystem.name
            }
        }
        synchronized(events) {
            val last = events.lastOrNull()
            // Matching both the id and the name of the last visible entry skips the add.
            if (last != null && last.visibility == STATE_VISIBLE && last.id == this.displayId && last.name == displayName) return
            events.add(ScreenCapturedState(timestamp, visibility, this.displayId, displayName))
            needsSync = !displaysListener.isTriggered()
        }
    }

    override fun onDisplayChanged(displayId: Int) {
        // Called when a display is changed. Currently does nothing.
    }

    override fun start(): Boolean {
        // Callbacks run on the executor's handler thread, which is why event access is
        // synchronized.
        displayManagerWrapper.registerDisplayListener(this, taskExecutorService.getHandler())
        return true
    }

    override fun stop(): Boolean {
        displayManagerWrapper.unregisterDisplayListener(this)
        return true
    }

    /**
     * Mirrors needsSync; getReport sets it to false after each report.
     */
    override fun isEnabled(): Boolean = needsSync

    override fun setEnabled(enabled: Boolean) {
        needsSync = enabled
    }

    private class NoOpDisplaysListener : SecurityCheck {
        override fun isTriggered(): Boolean = false
    }
}
