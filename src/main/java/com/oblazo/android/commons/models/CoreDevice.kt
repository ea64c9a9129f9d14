/*
 * Holds a device's attributes as mutable, mostly nullable properties, with JSON key names in the
 * companion object for code that maps them to and from JSON; no mapping is done in this class.
 */
package com.oblazo.android.commons.models

open class CoreDevice {

    var appVersion: String? = null
    var deviceBrand: String? = null
    var deviceId: String? = null
    var deviceModel: String? = null
    var deviceType: String? = null
    /**
     * Defaults to false, unlike the other fields, which start as null.
     */
    var enabled: Boolean = false
    var externalCode: String? = null
    var locale: String? = null
    var operator: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var platform: String? = null
    var productName: String? = null
    var productVersion: String? = null
    var timeOffset: Int? = null
    var timeZone: String? = null
    var version: String? = null
    var persistentCode: String? = null
        /**
         * Only code inside CoreDevice itself can assign this, not subclasses, and the companion
         * has no JSON key for it.
         */
        private set

    companion object {
        const val JSON_APP_VERSION = "appVersion"
        const val JSON_DEVICE_BRAND = "deviceBrand"
        const val JSON_DEVICE_ID = "deviceId"
        const val JSON_DEVICE_MODEL = "deviceModel"
        const val JSON_DEVICE_TYPE = "deviceType"
        const val JSON_ENABLED = "enabled"
        const val JSON_EXTERNAL_CODE = "externalCode"
        const val JSON_LOCALE = "locale"
        const val JSON_OPERATOR = "operator"
        const val JSON_OS_NAME = "osName"
        const val JSON_OS_VERSION = "osVersion"
        const val JSON_PLATFORM = "platform"
        const val JSON_PRODUCT_NAME = "productName"
        const val JSON_PRODUCT_VERSION = "productVersion"
        const val JSON_TIME_OFFSET = "timeOffset"
        const val JSON_TIME_ZONE = "timeZone"
        const val JSON_VERSION = "version"
    }
}
