/*
 * Mutable record of a timestamp, visibility, and optional id and name.
 */
package com.dortevik.revelocksdklib.services

data class ScreenCapturedState (
    var timestamp: Long,
    var visibility: String,
    var id: String? = null,
    var name: String? = null
)
