/*
 * Holds the latest known connectivity flags for the configuration service, data and session
 * channels, plus the current session id, as plain mutable fields. Every flag starts as null until
 * something assigns it, and the class has no logic beyond a text dump.
 */
package com.dortevik.revelocksdklib

import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class ConnectivityStatus {
    var configurationServiceConnectivity: Boolean? = null
    var dataConnectivity: Boolean? = null
    var sessionDataConnectivity: Boolean? = null
    var sessionActiveDefenseConnectivity: Boolean? = null
    var sessionControlFlowConnectivity: Boolean? = null
    var latestSessionDataConnectivity: Boolean? = null
    var latestSessionActiveDefenseConnectivity: Boolean? = null
    var currentSessionId: String? = null


    /**
     * trimIndent strips the shared leading indentation, so each field prints flush on its own
     * line, and unset fields print as null.
     */
    override fun toString(): String {
        return """
            ConnectivityStatus:
            configurationServiceConnectivity: $configurationServiceConnectivity
            dataConnectivity: $dataConnectivity
            sessionDataConnectivity: $sessionDataConnectivity
            sessionActiveDefenseConnectivity: $sessionActiveDefenseConnectivity
            sessionControlFlowConnectivity: $sessionControlFlowConnectivity
            latestSessionDataConnectivity: $latestSessionDataConnectivity
            latestSessionActiveDefenseConnectivity: $latestSessionActiveDefenseConnectivity
            currentSessionId: $currentSessionId
        """.trimIndent()
    }
}
