/*
 * Each piece of call-tracking state gets its own subtype of this sealed class, so a when over
 * CallState can be exhaustive.
 */
package com.dortevik.revelocksdklib.services

import kotlinx.coroutines.Job

internal sealed class CallState {
    /**
     * Holds a mutable list of CallStates records, and equality compares list contents.
     */
    data class CallStack(val value: ArrayList<CallStates>) : CallState()
    data class LastKnownState(val value: String?) : CallState()
    data class CurrentCallState(val value: String?) : CallState()
    data class FirstSend(val value: Boolean) : CallState()
    data class IsInVoipJob(val value: Job?) : CallState()
    data class CallDurationJob(val value: Job?) : CallState()
    data class CallCount(val value: Int) : CallState()
    data class StartTime(val value: Long?) : CallState()
}
