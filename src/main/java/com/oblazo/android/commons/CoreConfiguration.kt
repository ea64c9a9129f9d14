/*
 * Holds app-wide settings as mutable fields with defaults. Concrete subclasses load or refresh
 * them from an Android Context in updateConfiguration.
 */
package com.oblazo.android.commons

import android.content.Context

import com.oblazo.android.commons.models.LogLevel

abstract class CoreConfiguration {
    var appKey: String? = null
    var productName: String? = null
    var productVersion: String? = null
    var locationEnabled: Boolean = false
    var locationDistance: Int = 0
    var locationUpdateMinutes: Int = 0
    var locationAccuracy: Int = 0
    var autoRequestPermissionTelephony: Boolean = false
    var autoRequestPermissionLocation: Boolean = false
    var defaultActivity: String? = null
    var disabledPushService: Boolean = false
    var avoidCypher: Boolean = false
    var serviceSyncTime: Int = 1

    var maintenanceStart: String = "01:00"
    var maintenanceEnd: String = "05:00"
    var logLevel : LogLevel = LogLevel.DEBUG

    var enabled: Int = 0

    var urlDeviceApi: String = "https://device-api.oblazo.com/v1"

    /**
     * Unlike the other flags, these two are nullable, so readers must handle null separately from
     * false or zero.
     */
    var backgroundRequestsDisabled: Boolean? = false
    var timeoutRequestsInMilliseconds: Int? = 0

    abstract fun updateConfiguration(context: Context)

}
