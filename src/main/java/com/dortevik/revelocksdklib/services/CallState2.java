/*
 * String labels for phone call states: active, active over VoIP, off-hook and idle.
 */
package com.dortevik.revelocksdklib.services;

/**
 * Call state names.
 **/
public final class CallState2 {
    public static final String STATE_ACTIVE = "ACTIVE";
    public static final String STATE_ACTIVE_VOIP = "ACTIVE_VOIP";
    public static final String STATE_OFFHOOK = "OFFHOOK";
    public static final String STATE_IDLE = "IDLE";
}
