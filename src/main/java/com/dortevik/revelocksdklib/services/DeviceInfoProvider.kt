/*
 * Reads device, OS, storage, memory, display and settings facts from Android system services and
 * injected wrappers, returning one value per call and keeping no state between calls. Storage
 * figures all go through createStatFs, so a subclass overriding it changes what every storage
 * method measures. Used storage and used memory are total minus free or available, taken from
 * separate reads. Some methods read Build directly while others go through buildWrapper. Methods
 * that catch exceptions return false or null instead of throwing.
 */
package com.dortevik.revelocksdklib.services

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.dortevik.revelocksdklib.utils.Keep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo
import com.dortevik.revelocksdklib.utils.syswrap.LocaleWrapper
import com.dortevik.revelocksdklib.utils.syswrap.SecureSettingsWrapper
import java.io.File
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.pow
import kotlin.math.sqrt

@Keep
@Injectable
open class DeviceInfoProvider @Inject constructor(
        private val context: Context,
        private val settingsWrapper: SecureSettingsWrapper,
        private val buildWrapper: BuildInfo,
        private val dateService: ServerTime,
        private val localeWrapper: LocaleWrapper) {

    /**
     * Result is the wall-clock time at which elapsedRealtime was zero, i.e. the boot moment: a
     * corrected time of 1,000,000 ms with 200,000 ms elapsed gives 800,000.
     */
    open fun getClockOffset(): Long {
        // get correct, wallclock time
        val wallTime = dateService.getCorrectedTime()

        // subtract system uptime from wallclock time to calculate
        // uptime when wallclock/device epoch started
        val epochTime = wallTime - SystemClock.elapsedRealtime()

        return epochTime
    }

    open fun getManufacturer2(): String {
        return buildWrapper.manufacturer
    }

    open fun createStatFs(path: String): StatFs {
        return StatFs(path)
    }

    /**
     * Both factors are widened to Long before multiplying, so 4096-byte blocks × 1,000,000 blocks
     * gives 4,096,000,000 bytes without Int overflow; the Long getters are only called from
     * JELLY_BEAN_MR2 on.
     */
    fun getTotalStorage(path: File): Long {
        val stat = createStatFs(path.path)

        val blockSize = if (buildWrapper.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) stat.blockSizeLong else stat.blockSize.toLong()
        val blockCount = if (buildWrapper.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) stat.blockCountLong else stat.blockCount.toLong()

        return blockCount * blockSize
    }

    /**
     * Counts only blocks available to the app (availableBlocks), not every free block, times the
     * block size.
     */
    fun getFreeStorage(path: File): Long {
        val stat = createStatFs(path.path)

        val blockSize = if (buildWrapper.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) stat.blockSizeLong else stat.blockSize.toLong()
        val freeBlocks = if (buildWrapper.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) stat.availableBlocksLong else stat.availableBlocks.toLong()

        return freeBlocks * blockSize
    }

    /**
     * Below sdk 17 the flag is read from secure settings through settingsWrapper, otherwise from
     * Settings.Global. Only a stored value of 1 yields true, and a missing setting yields false.
     */
    open fun isDevelopmentSettingsEnabled(context: Context): Boolean = try {
        var expectedSdkVersion = 17

        if (buildWrapper.sdkVersion < expectedSdkVersion) {
            if (settingsWrapper.getSecureInt(context.contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED) == 1) {
                true
            } else {
                false
            }
        } else {
            if (Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) == 1) {
                true
            } else {
                false
            }
        }
    } catch (ex: Settings.SettingNotFoundException) {
        false
    }

    open fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // Avoids repeating the brand: manufacturer "Acme" with model "Acme X1" gives "ACME X1",
        // and with model "X1" also gives "ACME X1".
        return if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
            model.uppercase(Locale.getDefault())
        } else {
            "$manufacturer $model".uppercase(Locale.getDefault())
        }
    }
    
    open fun getSystemFreeStorage(): Long {
        val path = Environment.getRootDirectory()

        return getFreeStorage(path)
    }

    open fun getSystemTotalStorage(): Long {
        val path = Environment.getRootDirectory()

        return getTotalStorage(path)
    }

    /**
     * Total and free come from two separate StatFs reads, so the difference is not from one
     * snapshot.
     */
    open fun getSystemUsedStorage() = getSystemTotalStorage() - getSystemFreeStorage()

    @Deprecated("Use {@link #getSystemFreeStorage()} instead.")
    open fun getSystemFreeStorageLegacy(): Long = getSystemFreeStorage()

    /**
     * Returns null above O or on any exception, so callers must tell null apart from false.
     */
    open fun isInstallFromUnknownSourcesEnabled(): Boolean? = try {
            // the setting is only read on api 26 or lower
        if (buildWrapper.sdkVersion <= Build.VERSION_CODES.O) {
            settingsWrapper.getSecureInt(context.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS) == 1
        } else {
            null
        }
        } catch (ex: Exception) {
            null
        }
        
    open fun getInstallerPackageName2(): String? = try {
        val packageName = context.applicationInfo.packageName
        context.packageManager.getInstallerPackageName(packageName)
    } catch (ex: Exception) {
        null
    }
    
    open fun getDataFreeStorage(): Long {
        val path = Environment.getDataDirectory()

        return getFreeStorage(path)
    }

    open fun getDataTotalStorage(): Long {
        val path = Environment.getDataDirectory()

        return getTotalStorage(path)
    }

    open fun getDataUsedStorage() = getDataTotalStorage() - getDataFreeStorage()

    /**
     * The regex only matches a language-REGION prefix: "en-US" gives "en-US", while "zh-Hans-CN"
     * fails (only one capital follows the dash) and falls back to "zh", as does plain "en".
     */
    open fun getLanguageCode(): String {
        val fullRegex = "^([a-z]{2,3}-[A-Z]{2,3})"
        var languageCode = fullRegex.toRegex().find(localeWrapper.toLanguageTag())?.value

        // fall back to the language part when no full locale matched
        if (languageCode.isNullOrEmpty()) {
            languageCode = localeWrapper.toLanguageTag().split("-")[0]
        }

        return languageCode
    }
    
    open fun getAvailableMemory(): Long? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        return memoryInfo.availMem
    }

    open fun getTotalMemory(): Long? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        return memoryInfo.totalMem
    }

    /**
     * Each term queries the activity manager again, so total and available come from different
     * readings; both are in bytes.
     */
    open fun getUsedMemory(): Long? {
        return if (getTotalMemory() == null || getAvailableMemory() == null) {
            null
        } else {
            getTotalMemory()!! - getAvailableMemory()!!
        }
    }

    open fun getModel2(): String = buildWrapper.model
    
    /**
     * Finds the VERSION_CODES constant by reflection, taking the first field whose value equals
     * SDK_INT: release "13" at sdk 33 gives "13 TIRAMISU". With no match the text ends in "null".
     */
    open fun getOsVersion(): String {
        val fields = Build.VERSION_CODES::class.java.fields
        val sdkInt = Build.VERSION.SDK_INT

        return "${Build.VERSION.RELEASE} ${fields.firstOrNull { runCatching { it.getInt(null) }.getOrNull() == sdkInt }?.name}"
    }
    
    open fun getScreenResolution(): String {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val disp = wm.defaultDisplay
        val metrics = DisplayMetrics()
        disp.getRealMetrics(metrics)

        // Real metrics include system bars, and the text is height first: "2400 x 1080".
        return "${metrics.heightPixels} x ${metrics.widthPixels}"
    }

    open fun getScreenSize(): Array<Int> {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val disp = wm.defaultDisplay
        val metrics = DisplayMetrics()
        disp.getRealMetrics(metrics)

        val height = metrics.heightPixels
        val width = metrics.widthPixels

        // Unlike getScreenResolution, the order here is width then height.
        return arrayOf(
            width,
            height,
        )
    }

    open fun getDensityDpi(): Int {
        val metrics = context.resources.displayMetrics

        // Density 2.625 gives 420; the fraction is truncated, not rounded.
        return (metrics.density * 160f).toInt()
    }
    
    open fun getScreenDiagonalInches(): Double {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val disp = wm.defaultDisplay
        val metrics = DisplayMetrics()
        disp.getRealMetrics(metrics)

        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels

        val widthDpi = metrics.xdpi
        val heightDpi = metrics.ydpi

        // Each side is converted to inches using its own axis dpi before the diagonal is taken.
        val widthInches = widthPixels / widthDpi
        val heightInches = heightPixels / heightDpi

        val diagonalInches = sqrt(widthInches.toDouble().pow(2.0) + heightInches.toDouble().pow(2.0))

        // Rounds up to two decimals: 1080 and 2400 px at 420 dpi give 2.571 and 5.714 in, a
        // diagonal of 6.266, returned as 6.27.
        return (ceil(diagonalInches * 100) / 100)
    }

    open fun getPrimaryAbi(): String {
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
        return Build.SUPPORTED_ABIS[0]
    }

    /**
     * Uses the same clock as getClockOffset, so the two add up to the corrected wall time.
     */
    open fun getUptimeMillis(): Long = SystemClock.elapsedRealtime()

    open fun isKeyguardLocked2(): Boolean = (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    /**
     * True only for a non-empty accessory list; a null list or any exception gives false.
     */
    open fun isUsbAccessoryConnected(): Boolean = try {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        val usbAccessories: Array<UsbAccessory>? = usbManager.accessoryList

        (usbAccessories != null && usbAccessories.isNotEmpty())
    } catch (ex: Exception) {
        false
    }

}
