package com.oblazo.android.push.models

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.oblazo.android.commons.models.CoreDevice
import com.oblazo.android.commons.utils.DeviceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.push.utils.PushPreferenceUtils
import java.io.Serializable
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Class for load platform params and for manage update methods
 * and add external apps by external code
 * @param context Application context.
 */
class Device(@Transient var context: Context) : CoreDevice(), Serializable {

    var pushToken: String? = null;

    var externalApps: Array<ExternalApp?>? = null


    init {
        device(context)
    }


    /**
     * This constructor create a new device object with the parameters of a Json object
     * @param context Application context.
     */
    constructor(context: Context, json: JSONObject) : this(context) {
        device(context, json)
    }

    /**
     * This constructor create a new device object with the parameters of a Json String
     * @param context Application context.
     */
    constructor(context: Context, jsonString: String) : this(context) {
        device(context, jsonString)
    }


    /**
     * This function load the basic params for generating a new device object in the platform
     * @param context Application context.
     */
    fun device(context: Context) {
        val log = Log(TAG, context)
        this.deviceId = PushPreferenceUtils.getDeviceId(context)
        this.pushToken = PushPreferenceUtils.getPushToken(context)

        try {
            // This loads only while externalApps is still null, so apps already set are never
            // overwritten from preferences.
            if (
                this.externalApps == null && PushPreferenceUtils.getExternalApps(context) != null
            ) {
                this.externalApps = ExternalApp.createArrayToPutMethod(
                    context,
                    JSONArray(PushPreferenceUtils.getExternalApps(context))
                )
            }
        } catch (e: JSONException) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        } catch (e: NullPointerException) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }

        this.platform =
            if (PushPreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android"
        this.version = "5.18.0"
        this.productName = PushPreferenceUtils.getProductName(context)
        this.productVersion = PushPreferenceUtils.getProductVersion(context)
        this.osName = "Android"
        this.osVersion = Build.VERSION.RELEASE
        // This gives, for example, "13 (SDK:33)" from release "13" and SDK level 33.
        this.osVersion = "${this.osVersion} (SDK:" + Build.VERSION.SDK_INT + ")"
        this.deviceBrand = Build.BRAND.uppercase(Locale.getDefault())
        this.deviceModel = Build.MODEL.uppercase(Locale.getDefault())
        this.operator = "unknown"
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // An empty operator name is treated like null and keeps "unknown".
            if (tm.networkOperatorName != null && tm.networkOperatorName != "") {
                this.operator = tm.networkOperatorName
            }
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }

        // This is read from the system on every call, so it is always recomputed rather than taken
        // from preferences.
        this.deviceType = if (Utils.isTablet(context)) "tablet" else "mobile"
        try {
            this.appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
        this.externalCode = PushPreferenceUtils.getExternalId(context)
        if (Locale.getDefault() != null)
            this.locale = Locale.getDefault().toString()
        if (TimeZone.getDefault() != null) {
            this.timeZone = TimeZone.getDefault().id
            // getOffset returns milliseconds and includes daylight saving at the current instant;
            // dividing by 60000 gives minutes, e.g. 3600000 ms for UTC+1 becomes 60.
            this.timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60)
        }
    }

    /**
     * This function load the params for generating a new device object in the platform
     * with the params of the parameter json
     * @param context Application context.
     * @param json Object that contains the device data.
     */
    fun device(context: Context, json: JSONObject) {
        // This re-reads every preference value before the JSON is applied, so keys missing from
        // the JSON keep their stored or system values. Through the JSON constructor it runs a
        // second time, after init, and then leaves externalApps alone because it is already set.
        device(context)
        val ilog = Log(TAG, context)
        try {
            if (json.has("deviceId")) {
                this.deviceId = getDeviceIdFromJson(json)
            }

            if (json.has(JSON_EXTERNAL_APPS)) {
                // The array is also written back to preferences so later calls to device(context)
                // load the same apps.
                this.externalApps = ExternalApp.createArray(context, json.getJSONArray(JSON_EXTERNAL_APPS))
                PushPreferenceUtils.setExternalApps(context, json.getJSONArray(JSON_EXTERNAL_APPS).toString())
            }

            if (json.has("enabled")) {
                this.enabled = json.getBoolean("enabled")
                // The flag is persisted so deviceCallback reports the same value later.
                PushPreferenceUtils.setDeviceEnabled(context, this.enabled);
            }

        } catch (e: JSONException) {
            ilog.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        } catch (e: Exception) {
            ilog.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }
    }

    /**
     * This function load the params for generating a new device object in the platform
     * with the params of the parameter json string
     * @param context Application context.
     * @param stringJson String that contains the device data.
     */
    fun device(context: Context, stringJson: String) {
        val ilog = Log(TAG, context)
        try {
            // An empty string returns before any parsing, so the object keeps only what init
            // loaded from preferences and the system. updatePreferencesDevice relies on this to
            // build a device from stored data alone.
            if (stringJson == "") return
            val json = JSONObject(stringJson)

            if (json.has("deviceId")) {
                this.deviceId = getDeviceIdFromJson(json)
            }
            if (json.has("enabled")) {
                this.enabled = json.getBoolean("enabled")
            }

            // An absent or empty array in the JSON falls back to the copy stored in preferences
            // rather than clearing the list.
            if (json.has(JSON_EXTERNAL_APPS) && json.getJSONArray(JSON_EXTERNAL_APPS).length() > 0 ) {
                this.externalApps =
                    ExternalApp.createArrayToPutMethod(context, json.getJSONArray(JSON_EXTERNAL_APPS))

            } else if (PushPreferenceUtils.getExternalApps(context) != null) {
                // Fall back to the external apps stored in preferences
                try {
                    val ea = JSONArray(PushPreferenceUtils.getExternalApps(context))
                    this.externalApps = arrayOfNulls(ea.length())
                    for (i in 0 until ea.length()) {
                        this.externalApps?.set(i, ExternalApp(ea.getJSONObject(i)))
                    }
                } catch (e: JSONException) {
                    // The rethrown JSONException goes to the outer catch, so a malformed stored
                    // array stops parsing here and pushToken and every later field keep their
                    // preference values.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (json.has(JSON_PUSH_TOKEN)) {
                this.pushToken = json.getString(JSON_PUSH_TOKEN)
            }
            if (json.has("platform")) {
                this.platform = json.getString("platform")
            }
            if (json.has("version")) {
                this.version = json.getString("version")
            }
            if (json.has("productName")) {
                this.productName = json.getString("productName")
            }
            if (json.has("productVersion")) {
                this.productVersion = json.getString("productVersion")
            }
            if (json.has("osName")) {
                this.osName = json.getString("osName")
            }
            if (json.has("osVersion")) {
                this.osVersion = json.getString("osVersion")
            }
            if (json.has("deviceBrand")) {
                this.deviceBrand = json.getString("deviceBrand")
            }
            if (json.has("deviceModel")) {
                this.deviceModel = json.getString("deviceModel")
            }
            if (json.has("operator")) {
                this.operator = json.getString("operator")
            }
            if (json.has("deviceType")) {
                this.deviceType = json.getString("deviceType")
            }
            if (json.has("appVersion")) {
                this.appVersion = json.getString("appVersion")
            }
            if (json.has("locale")) {
                this.locale = json.getString("locale")
            }
            if (json.has("timeZone")) {
                this.timeZone = json.getString("timeZone")
            }
            if (json.has("timeOffset")) {
                this.timeOffset = json.getInt("timeOffset")
            }
            if (json.has("externalCode")) {
                this.externalCode = json.getString("externalCode")
            }

        } catch (e: Exception) {
            ilog.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }

    }

    /**
     * This function set the external code of this Device, calculating the code with HmacSHA256
     * @param appKey Application appkey.
     * @param exCode Original external code for added.
     */
    fun setExternalCode(appKey: String?, exCode: String?) {
        // This stores the value returned by DeviceUtils.hMac for the key and code, not exCode
        // itself.
        this.externalCode = DeviceUtils.hMac(context, "HmacSHA256",appKey, exCode)
    }


    /**
     * This function return the main info od the device in format Json String
     * @return A Json string with the params of a device
     */
    override fun toString(): String {
        val json: JSONObject

        try {
            json = this.toJson()
        } catch (e: Exception) {
            e.printStackTrace()
            // If serialization throws, an empty object "{}" is returned instead of propagating the
            // error.
            return JSONObject().toString()
        }
        return json.toString()
    }

    /**
     * This function return the main info od the device in format Json
     * @return A Json object with the params of a device
     */
    fun toJson(): JSONObject {
        val json = JSONObject()

        try {
            // pushToken, deviceId, operator, appVersion and externalCode are written only when
            // non-null, so absent values never appear as keys.
            if (this.pushToken != null) {
                json.put(JSON_PUSH_TOKEN, this.pushToken)
            }

            if (this.deviceId != null) {
                json.put("deviceId", this.deviceId)
            }

            json.put("platform", this.platform)
            json.put("version", this.version)
            json.put("productName", this.productName)
            json.put("productVersion", this.productVersion)
            json.put("osName", this.osName)
            json.put("osVersion", this.osVersion)
            json.put("deviceBrand", this.deviceBrand)
            json.put("deviceModel", this.deviceModel)
            if (this.operator != null) {
                json.put("operator", this.operator)
            }

            json.put("deviceType", this.deviceType)

            if (this.appVersion != null) {
                json.put("appVersion", this.appVersion)
            }
            json.put("locale", this.locale)
            json.put("timeZone", this.timeZone)
            json.put("timeOffset", this.timeOffset)

            try {
                // An empty or null list leaves the key out of the JSON entirely.
                if (this.externalApps != null && (this.externalApps?.size ?: 0) > 0) {
                    val arrayJson = JSONArray()
                    for (ea in this.externalApps!!) {
                        // Only each app's id is written, so this array differs in shape from the
                        // one stored in preferences.
                        arrayJson.put(ea?.id)
                    }
                    json.put(JSON_EXTERNAL_APPS, arrayJson)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (this.externalCode != null) {
                json.put("externalCode", this.externalCode)
            }


        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json
    }


    companion object {

        private const val TAG = "[IND]Device"
        private const val JSON_PUSH_TOKEN = "pushToken"
        private const val JSON_EXTERNAL_APPS = "externalApps"


        /**
         * This function get de deviceId from a json
         * @param json object json with device data
         * @return Device id
         */
        @Throws(JSONException::class)
        fun getDeviceIdFromJson(json: JSONObject): String? {
            // A null result means the key is absent; callers above check for the key before
            // calling.
            val id: String? =
                if (json.has("deviceId")) {
                    json.getString("deviceId")
                } else {
                    null
                }
            return id
        }

        /**
         * This function get device data
         * @param context Application context.
         * @return json object with device data
         */
        @Throws(JSONException::class)
        fun deviceCallback(context: Context?): JSONObject {
            val log = Log(TAG, context)
            val json = JSONObject()
            json.put("deviceId", PushPreferenceUtils.getDeviceId(context))
            json.put("enabled", PushPreferenceUtils.getDeviceEnabled(context))
            try {
                if (PushPreferenceUtils.getExternalApps(context) != null) {
                    val ea = JSONArray(PushPreferenceUtils.getExternalApps(context))
                    json.put(JSON_EXTERNAL_APPS, ea)
                }
            } catch (e: NullPointerException) {
                log.w(e.localizedMessage).writeLog()
                e.printStackTrace()
            } catch (e: Exception) {
                log.w(e.localizedMessage).writeLog()
                e.printStackTrace()
            }
            return json

        }


        /**
         * This function creates a new device object from the stored preferences
         * and sets its enabled flag from the given status
         * @param context Application context.
         * @param newDevice Device with the new data.
         * @param status 1 for enabled, 0 for disabled, -1 for unchanged
         * @return the object device updated
         */
        fun updatePreferencesDevice(context: Context, newDevice: Device, status: Int): Device {
            // The device is rebuilt from preferences alone; the empty string makes the JSON step
            // return at once.
            var finalDevice = Device(context, "")
            if (status != -1) {
                try {
                    // Status 1 gives true; 0 or any other value except -1 gives false.
                    finalDevice.enabled = status == 1
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }
            return finalDevice
        }
    }


}
