/*
 * One call-state record, in which only duration can change after construction.
 */
package com.dortevik.revelocksdklib.services

internal data class CallStates(
    val timestamp: Long?,
    val state: String?,
    var duration: Long?
)
