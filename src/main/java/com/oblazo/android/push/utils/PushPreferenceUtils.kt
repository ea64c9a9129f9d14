/*
 * Stores the push module's settings as static get/set pairs, each tied to one key constant,
 * through the inherited CorePreferenceUtils helpers. Some pairs only forward to the core store
 * (device id, external id, Harmony flag, product name and version), so push code reads shared
 * values through this class while they live under core keys. Non-primitive values are turned into
 * text or numbers first: JSON as its string form, the timestamp as a decimal string, the layout as
 * its integer value. Most setters return a Boolean; setPushToken and the forwarding setters return
 * nothing.
 */
package com.oblazo.android.push.utils

import android.content.Context
import android.content.SharedPreferences

import com.oblazo.android.commons.models.LayoutBasic
import com.oblazo.android.commons.utils.CorePreferenceUtils

import org.json.JSONObject

/**
 * PREFS Utils
 *
 * Util to manage preferences storage
 *
 * @see SharedPreferences
 */
class PushPreferenceUtils : CorePreferenceUtils() {

    /**
     * Every accessor is static, so callers never create an instance. Push-owned keys share the
     * "com.oblazo.push.prefs." prefix so they stay apart from the core keys.
     */
    companion object {
        private const val PREFS_NAME = "com.oblazo.push.prefs"
        /**
         * Each push key is read and written only by the accessor pair named after it below, so
         * renaming a key leaves values already saved under the old name unreachable.
         */
        private const val PREFS_SENDER_ID = "com.oblazo.push.prefs.senderId"
        private const val PREFS_PUSH_TOKEN = "com.oblazo.push.prefs.pushToken"
        private const val PREFS_NETWORK_EVENTS_ENABLED = "com.oblazo.push.prefs.networkEventsEnabled"
        private const val PREFS_NETWORK_UPDATE_MINUTES = "com.oblazo.push.prefs.networkUpdateMinutes"
        private const val PREFS_NETWORK_SSID = "com.oblazo.push.prefs.networkSSID"
        private const val PREFS_WIFI_FILTER_ENABLED = "com.oblazo.push.prefs.wifiFilterEnabled"
        /**
         * Saved as the JSONObject's text and handed back as the raw string, so callers must parse
         * it again themselves.
         */
        private const val PREFS_DEVICE_JSON = "com.oblazo.push.prefs.deviceJson"
        private const val PREFS_DEVICE_EXTERNAL_APPS_JSON = "com.oblazo.push.prefs.externalApps"
        private const val PREFS_DEVICE_ENABLED = "com.oblazo.push.prefs.deviceEnabled"
        /**
         * PushServiceUtils.getPushDeviceStatus reads this flag: when false, the current OS
         * notification setting alone decides the status; when true, only a change against the
         * saved OS status below alters the result.
         */
        private const val PREFS_DEVICE_ENABLED_ACTION = "com.oblazo.push.prefs.deviceEnabledAction"
        /**
         * Holds the last OS notification state seen by getPushDeviceStatus, which writes 1 when
         * notifications were on and 0 when off.
         */
        private const val PREFS_DEVICE_OS_STATUS = "com.oblazo.push.prefs.deviceOSStatus"
        private const val PREFS_LAYOUT_CUSTOM = "com.oblazo.push.prefs.layoutCustom"
        private const val PREFS_PUT_REQUEST_TIMESTAMP = "com.oblazo.push.prefs.putRequestTimestamp"
        private const val PREFS_ALWAYS_LAUNCH_ON_INIT = "com.oblazo.push.prefs.alwaysLaunchOnInit"
        /**
         * Read back through CorePreferenceUtils.getIntStatus rather than getInt, but written with
         * plain setInt.
         */
        private const val PREFS_PUSH_PERMISSION_ENABLED = "com.oblazo.push.prefs.pushPermissionEnabled"
        private const val PREFS_PUSH_SERVICE_DISABLED = "com.oblazo.push.prefs.disabledPushService"
        private const val PREFS_AUTO_REQUEST_PUSH_PERMISSION = "com.oblazo.push.prefs.autoRequestPushPermission"

        fun getSenderId(context: Context?): String? {
            return getString(context, PREFS_SENDER_ID)
        }

        fun setSenderId(context: Context?, value: String?): Boolean {
            return setString(context, PREFS_SENDER_ID, value)
        }

        fun getPushToken(context: Context?): String? {
            return getString(context, PREFS_PUSH_TOKEN)
        }

        /**
         * Writes straight through the editor with apply() and returns nothing; the safe calls turn
         * this into a silent no-op when getEditor gives null.
         */
        fun setPushToken(context: Context?, value: String?) {
            getEditor(context)?.putString(PREFS_PUSH_TOKEN, value)?.apply()
        }

        fun getNetworkEventsEnabled(context: Context?): Boolean {
            return getBoolean(context, PREFS_NETWORK_EVENTS_ENABLED)
        }

        fun setNetworkEventsEnabled(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_NETWORK_EVENTS_ENABLED, value)
        }

        fun getNetworkUpdateMinutes(context: Context?): Int {
            return getInt(context, PREFS_NETWORK_UPDATE_MINUTES)
        }

        fun setNetworkUpdateMinutes(context: Context?, value: Int): Boolean {
            return setInt(context, PREFS_NETWORK_UPDATE_MINUTES, value)
        }

        fun getNetworkSSID(context: Context?): String? {
            return getString(context, PREFS_NETWORK_SSID)
        }

        fun setNetworkSSID(context: Context?, value: String?): Boolean {
            return setString(context, PREFS_NETWORK_SSID, value)
        }

        fun getWifiFilterEnabled(context: Context?): Boolean {
            return getBoolean(context, PREFS_WIFI_FILTER_ENABLED)
        }

        fun setWifiFilterEnabled(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_WIFI_FILTER_ENABLED, value)
        }

        fun getDeviceJson(context: Context?): String? {
            return getString(context, PREFS_DEVICE_JSON)
        }

        fun setDeviceJson(context: Context?, value: JSONObject): Boolean {
            return setString(context, PREFS_DEVICE_JSON, value.toString())
        }

        fun getDeviceEnabled(context: Context?): Boolean {
            return getBoolean(context, PREFS_DEVICE_ENABLED)
        }

        fun setDeviceEnabled(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_DEVICE_ENABLED, value)
        }

        fun getDeviceEnabledAction(context: Context?): Boolean {
            return getBoolean(context, PREFS_DEVICE_ENABLED_ACTION)
        }

        fun setDeviceEnabledAction(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_DEVICE_ENABLED_ACTION, value)
        }

        fun getDeviceOSStatus(context: Context?): Int {
            return getInt(context, PREFS_DEVICE_OS_STATUS)
        }

        fun setDeviceOSStatus(context: Context?, value: Int): Boolean {
            return setInt(context, PREFS_DEVICE_OS_STATUS, value)
        }

        fun getExternalApps(context: Context?): String? {
            return getString(context, PREFS_DEVICE_EXTERNAL_APPS_JSON)
        }

        fun setExternalApps(context: Context?, value: String?): Boolean {
            return setString(context, PREFS_DEVICE_EXTERNAL_APPS_JSON, value)
        }

        /**
         * Clears the id by passing null to the core store, so the core and push views both lose
         * it.
         */
        fun clearDeviceId(context: Context?) {
            setDeviceId(context, null)
        }

        fun getLayoutBasic(context: Context?): LayoutBasic? {
            // Only an exact match with the custom layout's value yields custom; any other number,
            // including whatever getInt returns when nothing is saved, yields basic_native, so
            // null is never returned.
            val layoutCustom = getInt(context, PREFS_LAYOUT_CUSTOM)
            return if (layoutCustom == LayoutBasic.custom.value) LayoutBasic.custom else LayoutBasic.basic_native
        }

        fun setLayoutBasic(context: Context?, value: LayoutBasic): Boolean {
            // The `!!` throws if the given layout carries no integer value.
            return setInt(context, PREFS_LAYOUT_CUSTOM, value.value!!)
        }

        /**
         * The accessors from here to setProductVersion delegate to the core store, so a value
         * written here is the same one core code reads.
         */
        fun getExternalId(context: Context?): String? {
            return CorePreferenceUtils.getExternalId(context)
        }

        fun setExternalId(context: Context?, value: String?) {
            CorePreferenceUtils.setExternalId(context, value)
        }

        fun getDeviceId(context: Context?): String? {
            return CorePreferenceUtils.getDeviceId(context)
        }

        fun setDeviceId(context: Context?, value: String?) {
            CorePreferenceUtils.setDeviceId(context, value)
        }

        fun getHarmonyEnabled(context: Context?): Boolean {
            return CorePreferenceUtils.getHarmonyEnabled(context)
        }

        fun setHarmonyEnabled(context: Context?, value: Boolean) {
            CorePreferenceUtils.setHarmonyEnabled(context, value)
        }

        fun getProductName(context: Context?): String? {
            return CorePreferenceUtils.getProductName(context)
        }

        fun setProductName(context: Context?, value: String?) {
            CorePreferenceUtils.setProductName(context, value)
        }

        fun getProductVersion(context: Context?): String? {
            return CorePreferenceUtils.getProductVersion(context)
        }

        fun setProductVersion(context: Context?, value: String?) {
            CorePreferenceUtils.setProductVersion(context, value)
        }

        fun getPutRequestTimestamp(context: Context?): Long {
            // Saved as a string, so a missing key gives null and then 0L, and "12345" gives
            // 12345L; a stored string that is not a whole number makes toLong throw.
            return getString(context, PREFS_PUT_REQUEST_TIMESTAMP)?.toLong() ?: 0L
        }

        fun setPutRequestTimestamp(context: Context?, value: Long): Boolean {
            return setString(context, PREFS_PUT_REQUEST_TIMESTAMP, value.toString())
        }

        /**
         * Unlike the other accessors, this pair needs a non-null Context.
         */
        fun setAlwaysLaunchOnInit(context: Context, value: Boolean) : Boolean {
            return setBoolean(context, PREFS_ALWAYS_LAUNCH_ON_INIT, value)
        }

        fun getAlwaysLaunchOnInit(context: Context) : Boolean {
            return getBoolean(context, PREFS_ALWAYS_LAUNCH_ON_INIT)
        }

        fun getPushEnabled(context: Context?): Int {
            return CorePreferenceUtils.getIntStatus(context,PREFS_PUSH_PERMISSION_ENABLED)
        }

        fun setPushEnabled(context: Context?, value: Int): Boolean {
            return setInt(context, PREFS_PUSH_PERMISSION_ENABLED, value)
        }

        fun getDisabledPushService(context: Context?): Boolean {
            return getBoolean(context, PREFS_PUSH_SERVICE_DISABLED)
        }

        fun setDisabledPushService(context: Context?, value: Boolean): Boolean {
            // Because && short-circuits, the core setPushDisabled flag is written only when the
            // push-side write returns true; PushValidations checks that core flag through
            // CorePreferenceUtils.isPushDisabled.
            return setBoolean(context, PREFS_PUSH_SERVICE_DISABLED, value) && setPushDisabled(context, value)
        }

        fun getAutoRequestPushPermission(context: Context?): Boolean {
            return getBoolean(context, PREFS_AUTO_REQUEST_PUSH_PERMISSION)
        }

        fun setAutoRequestPushPermission(context: Context?, value: Boolean): Boolean {
            return setBoolean(context, PREFS_AUTO_REQUEST_PUSH_PERMISSION, value)
        }
    }
}
