/*
 * Gathers a snapshot of device, OS, app and locale details at construction time and stores them in
 * the inherited CoreDevice fields. Values come from stored preferences, Build constants, the
 * telephony and package managers, and the default locale and time zone. toJson() serializes most
 * of these fields for sending, and getDeviceIdFromJson() reads an id back out of a JSON response.
 */
package com.oblazo.android.inapp.models

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import com.oblazo.android.commons.models.CoreDevice
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Log
import com.oblazo.android.commons.utils.Utils
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * This class represents the information of the device configuration for InApp.
 *
 * @param context The context of the application.
 * @constructor Creates a new instance of the InAppDevice class.
 *
 * @see Context
 *
 */
class InAppDevice(context: Context) : CoreDevice() {
    private val TAG: String = "[IND]InAppDevice"
    private var log: Log
    private val JSON_DEVICE_ID: String = "deviceId"

    init {
        log = Log(TAG, context)


        // The platform becomes "harmony" when the stored flag is set, and "android" otherwise.
        platform = if (CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android"
        productName = CorePreferenceUtils.getProductName(context)
        productVersion = CorePreferenceUtils.getProductVersion(context)
        //Versions
        osName = "Android"
        osVersion = Build.VERSION.RELEASE
        // Appends the API level, so "14" becomes, for example, "14 (SDK:34)".
        osVersion = osVersion + " (SDK:" + Build.VERSION.SDK_INT + ")"

        //Device
        deviceBrand = Build.BRAND.uppercase(Locale.ROOT)
        deviceModel = Build.MODEL.uppercase(Locale.ROOT)

        // Kept as "unknown" when the telephony service fails or reports an empty or null operator
        // name.
        operator = "unknown"
        try {
            // A failed cast or a missing service is caught by the generic handler below and only
            // logged.
            val tManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (tManager.networkOperatorName != null && tManager.networkOperatorName != "") {
                operator = tManager.getNetworkOperatorName()
            }
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }

        deviceType = if (Utils.isTablet(context)) "tablet" else "mobile"

        try {
            val manageStatus: PackageManager = context.packageManager
            // Flags 0 request basic package info; on failure appVersion is left unset.
            val info: PackageInfo = manageStatus.getPackageInfo(context.packageName, 0);
            appVersion = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        } catch (e: Exception) {
            log.w(e.localizedMessage).writeLog()
            e.printStackTrace()
        }

        // Stored on the object but not written by toJson(); responses carry it back under
        // "deviceId".
        deviceId = CorePreferenceUtils.getInAppDeviceId(context)
        externalCode = CorePreferenceUtils.getExternalId(context)

        Locale.getDefault()?.let {
            locale = it.toString()
        }

        TimeZone.getDefault()?.let {
            timeZone = it.id
            // The offset is given in minutes and includes daylight saving at the current instant.
            // For example, 3,600,000 ms becomes 60.
            timeOffset = (it.getOffset(System.currentTimeMillis()) / (1000 * 60)).toInt()
        }
    }

    /**
     * Get the device id from the json
     *
     * @param json The json object with the device information.
     * @return [String] The device id or null.
     *
     * @see JSONObject
     */
    fun getDeviceIdFromJson(json: JSONObject): String? {
        // Returns null when the key is absent rather than throwing.
        return if (json.has(JSON_DEVICE_ID)) json.getString(JSON_DEVICE_ID) else null
    }

    /**
     * This method returns the [JSONObject] with the device information.
     *
     * @return [JSONObject] with the device information.
     *
     * @see JSONObject
     */
    fun toJson(): JSONObject {
        val data: JSONObject = JSONObject()

        data.put("platform", platform)
        data.put("version", version)
        data.put("productName", productName)
        data.put("productVersion", productVersion)
        //Versions
        data.put("osName", osName)
        data.put("osVersion", osVersion)

        //Device
        data.put("deviceBrand", deviceBrand)
        data.put("deviceModel", deviceModel)

        // operator, appVersion and externalCode are added only when non-null; the other keys are
        // always put.
        operator?.let {
            data.put("operator", it)
        }

        data.put("deviceType", deviceType)

        appVersion?.let {
            data.put("appVersion", it)
        }

        data.put("locale", locale)
        data.put("timeZone", timeZone)
        data.put("timeOffset", timeOffset)
        externalCode?.let {
            data.put("externalCode", it)
        }

        return data
    }
}
