/*
 * Tracks inactivity against a server-corrected clock and runs a callback once the gap since the
 * last recorded event reaches the remotely configured timeout. startTimeout stores the callback
 * and launches two coroutines: a loop that writes the expiry check into a state flow each second,
 * and a collector that reacts to a true value by stopping the loop, marking the state expired and
 * running the callback.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.models.SessionEndModel
import com.dortevik.revelocksdklib.utils.Keep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Injectable
@Keep
internal class SessionTimeoutManager @Inject constructor(
    private val dateService: ServerTime,
    private val configurationService: RemoteConfigService,
    private val scope: CoroutineContext

) {

    private var lastEventTime: Long = dateService.getCorrectedTime()
    /**
     * Read once at construction, so later config changes are not picked up; 1800 seconds becomes
     * 1,800,000 ms.
     */
    private val timeoutMillis = getTimeoutSeconds() * 1000
    private val expiredState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    // Client state reported with the session end event.
    private var state: String = "closed" // set to "expired" once the timeout fires

    // Repeating job that keeps checking whether the session has expired.
    private var checkTimeoutJob: Job? = null
    private var expiryCollectorJob: Job? = null

    private lateinit var timeoutAction: () -> Unit

    fun isTimeoutActive(): Boolean {
        return checkTimeoutJob?.isActive == true
    }

    fun startTimeout(action: () -> Unit) {
        this.timeoutAction = action
        expiredState.value = false
        // Resets the reported state so a restarted session reads "closed" until it expires again.
        state = "closed"
        startTimeoutJob()
    }

    private fun startRepeatingJob(delayMs: Long = DEFAULT_DELAY_MS): Job {
        return CoroutineScope(scope).launch {
            // The loop ends by itself once the flow holds true, so no checks run after expiry.
            while (!expiredState.value) {
                updateExpired()
                delay(delayMs)
            }
        }
    }


    fun isWithin(time: Long, windowMs: Long): Boolean {
        // With lastEventTime 3000, time 5000 and window 2500, the gap of 2000 is inside the
        // window.
        return time - lastEventTime < windowMs
    }

    fun createStateEvent(): SessionEndModel {
        return SessionEndModel().apply {
            // cancelTimeout stops both jobs as a side effect, so building the event also ends
            // timeout tracking.
            addSessionEnd(dateService.getCorrectedTime(), cancelTimeout())
        }
    }

    private fun getTimeoutSeconds() = configurationService.getsSessionExpirationTimeInSeconds().toLong()

    /**
     * Cancels the current timeout job and returns the client state
     */
    fun cancelTimeout(): String {
        checkTimeoutJob?.cancel()
        expiryCollectorJob?.cancel()
        return state
    }

    fun updateLastEventTime() {
        lastEventTime = dateService.getCorrectedTime()
    }

    private fun startTimeoutJob() {
        // Cancels any earlier pair of jobs so a restart never leaves two loops running.
        cancelTimeout()
        checkTimeoutJob = startRepeatingJob()
        expiryCollectorJob = CoroutineScope(scope).launch {
            expiredState.collectLatest { expired ->
                if (expired) {
                    checkTimeoutJob?.cancel()
                    state = "expired"
                    timeoutAction()
                }
            }
        }
    }

    private fun updateExpired(): Boolean {
        val correctedTime = dateService.getCorrectedTime()
        val elapsed = correctedTime - lastEventTime
        // The comparison is inclusive: with a 60000 ms timeout, exactly 60000 ms elapsed counts as
        // expired.
        expiredState.value =  elapsed >= timeoutMillis
        return  expiredState.value
    }

    companion object {
        const val DEFAULT_DELAY_MS = 1000L
    }
}
