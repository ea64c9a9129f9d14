/*
 * Schedules keep-alive events. A coroutine polls checkTimeout every currentDelay ms and raises
 * stateFlow once nothing has been recorded for that long. The collector started in init then
 * clears the flag, records the time, runs endOfTimerAction while the session holds, and restarts
 * polling. shouldSendKeepAliveEvent starts this cycle on its first call and resets it on each
 * allowed event. setEndOfTimerAction must run before the first timeout is collected, because the
 * action is lateinit.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.models.KeepAliveEvent
import com.dortevik.revelocksdklib.utils.Keep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Injectable
@Keep
internal open class KeepAliveTimer @Inject constructor(
    private val dateService: ServerTime,
    private val sessionInfoService: ConfigState,
    private val configurationService: RemoteConfigService,
    private val sessionStateService: SessionTimeoutManager,
    private val scope: CoroutineContext
) {

    private var timerJob: Job? = null
    private var stateFlow = MutableStateFlow<Boolean>(false)
    private var lastUpdate: Long = 0
    private var started = false
    private lateinit var endOfTimerAction: () -> Unit

    private val startTime: Long = dateService.getCorrectedTime()

    /**
     * Config values are in seconds and are multiplied by 1000 to give milliseconds; the defaults
     * apply when the config or entry is missing.
     */
    private val shortDelay = 1000 * (configurationService.getKeepAliveConfig()?.entries?.get("short")?.frequency
        ?: 5L)
    private val mediumDelay = 1000 * (configurationService.getKeepAliveConfig()?.entries?.get("medium")?.frequency
        ?: 10L)
    private val longDelay = 1000 * (configurationService.getKeepAliveConfig()?.entries?.get("long")?.frequency
        ?: 15L)

    private val shortThreshold = 1000 * (configurationService.getKeepAliveConfig()?.entries?.get("short")?.maxDuration
        ?: 60L)
    private val mediumThreshold =
        1000 * (configurationService.getKeepAliveConfig()?.entries?.get("medium")?.maxDuration
            ?: 300L)

    /**
     * It is set only by restartTimer or rescheduleTimer, and reading it before then throws.
     */
    private var currentDelay: Long by Delegates.notNull()

    init {
        // Once the timeout flag is raised, reset it, run the action if still within the session and restart
        CoroutineScope(scope).launch {
            stateFlow.collect {
                if (stateFlow.value) {
                    // Clearing the flag first lets the restarted polling loop run, and the
                    // resulting false emission fails the check above.
                    stateFlow.value = false

                    lastUpdate = dateService.getCorrectedTime()
                    if (sessionStateService.isWithin(dateService.getCorrectedTime(), currentDelay)) {
                        endOfTimerAction()
                    }
                    restartTimer()
                }
            }
        }
    }

    /**
     * With the defaults, 45 s elapsed gives 5000 ms, 120 s gives 10000 ms and 300 s or more gives
     * 15000 ms.
     */
    private fun computeDelay(): Long {
        val elapsedTime = dateService.getCorrectedTime() - startTime
        return when {
            elapsedTime < shortThreshold -> shortDelay
            elapsedTime < mediumThreshold -> mediumDelay
            else -> longDelay
        }
    }

    open fun isKeepAliveEnabled(): Boolean {
        return configurationService.isCollectorEnabled("keepAlive")
    }

    private fun restartTimer() {
        timerJob?.cancel()
        currentDelay = computeDelay()
        timerJob = startTimer(currentDelay)
    }

    private fun rescheduleTimer() {
        currentDelay = computeDelay()
        timerJob = startTimer(currentDelay)
    }

    private fun startTimer(currentDelay: Long): Job =
        CoroutineScope(scope).launch {
            // The loop ends once the flag is raised, which leaves the collector to start the next
            // job.
            while (!stateFlow.value) {
                checkTimeout()
                delay(currentDelay)
            }
        }

    open fun setEndOfTimerAction(endOfTimerAction: () -> Unit) {
        this.endOfTimerAction = endOfTimerAction
        rescheduleTimer()
    }

    fun recordStartTime(): Boolean {
        lastUpdate = dateService.getCorrectedTime()
        return true
    }

    /**
     * The first call returns true whatever the arguments and starts the timer. Later calls need
     * keepAlive enabled, shouldSendEvents and eventsQueued, and each success pushes the next
     * timeout a full delay away.
     */
    open fun shouldSendKeepAliveEvent(shouldSendEvents: Boolean, eventsQueued: Boolean = true): Boolean {
        if (!started) {
            started = true
            lastUpdate = dateService.getCorrectedTime()
            restartTimer()
            return true
        } else {
            if (isKeepAliveEnabled()
                && shouldSendEvents
                && eventsQueued) {
                restartTimer()
                lastUpdate = dateService.getCorrectedTime()

                return true
            }
        }

        return false
    }

    private fun checkTimeout(): Boolean {
        if (started) {
            // With lastUpdate 0 and currentDelay 5000, a check at 5000 raises the flag and a check
            // at 4999 does not.
            stateFlow.update { (dateService.getCorrectedTime() - lastUpdate) >= currentDelay }
        } else {
            return false
        }

        return stateFlow.value
    }

    /**
     * Builds an event holding one sample of the corrected time and the session token.
     */
    open fun createSnapshot(): KeepAliveEvent = KeepAliveEvent().apply {
        addSample(dateService.getCorrectedTime(), sessionInfoService.token)
    }
}
