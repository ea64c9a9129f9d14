package com.dortevik.revelocksdklib.services

import android.content.Context
import com.dortevik.revelocksdklib.utils.FileUtils
import com.dortevik.revelocksdklib.utils.Keep
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo
import java.io.BufferedReader
import java.io.FileReader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Injectable
@Keep
class EmulatorDetector @Inject constructor(
    private val context: Context,
    private val toolCheckNativeService: ToolCheckNativeService,
    private val buildWrapper: BuildInfo,
    private val fileUtils: FileUtils,
    private val deviceExceptionService: RealDeviceMatcher,
    private val contextInfoService: DeviceInfoProvider,
    scope: CoroutineContext
) {
    private val intelVendorName: String = RemoteConfigService.getVendorIntel()
    private val amdVendorName: String = RemoteConfigService.getVendorAmd()
    private val intelModelName: String = RemoteConfigService.getModelIntel()
    private val amdModelName: String = RemoteConfigService.getModelAmd()
    private val flagMmx: String = RemoteConfigService.getFlagMMX()
    private val flagSse: String = RemoteConfigService.getFlagSSE()
    private val flagSse2: String = RemoteConfigService.getFlagSSE2()
    private val cpuInfoLines = ArrayList<String>()

    /**
     * The check runs at most once per process, because cachedResult lives in the companion object
     * and is shared by every instance. Until the coroutine finishes, isEmulator sees null, and
     * null counts as no CPU-info match.
     */
    init {
        if (cachedResult == null) {
            CoroutineScope(scope).launch {
                cachedResult = hasEmulatorCpuInfo()
            }
        }
    }
    // if any of these features returns true, then the device is most likely a Google Chrome Container
    companion object {
        private val arcFeature: String = RemoteConfigService.getArcFeature()
        private val arcDeviceManagementFeature: String = RemoteConfigService.getArcDeviceManagementFeature()
        private val sdkGpcX86Property: String = RemoteConfigService.getSdkGpcX86Prop()
        private val gpcPropertyKey = RemoteConfigService.getCertificateFingerprint()
        private val noxProperties: Array<String> = RemoteConfigService.getNoxProperties()
        private val koPlayerProperties: Array<String> = RemoteConfigService.getKoPlayerProperties()
        private val mumuProperties: Array<String> = RemoteConfigService.getMumuProperties()
        private val cpuAbiProperties: Array<String> = RemoteConfigService.getCpuAbiProperties()
        private val cpuInfoPath = RemoteConfigService.getTokenEndpoint()
        private val secondaryEmulatorFile = RemoteConfigService.getAppSecretValue()
        private val primaryEmulatorFile = RemoteConfigService.getApiKeyValue()
        var cachedResult: Boolean? = null
    }
    /**
     * Checks whether the device is an Emulator
     *
     * @return true if it is a Emulator
     */
    fun isEmulator(): Boolean {
        // Both brand and device must start with "generic"; either one alone is not enough.
        if (buildWrapper.brand.startsWith("generic")) {
            if (buildWrapper.device.startsWith("generic")) {
                return true
            }
        }
        // A single substring hit is enough. contains() is case-sensitive, so "Emulator" and
        // "emulator" are separate checks.
        if (    isSdkFingerprint(buildWrapper.fingerprint) ||
                buildWrapper.hardware.contains("goldfish") ||
                buildWrapper.hardware.contains("ranchu") ||
                buildWrapper.hardware.contains("vbox86") ||
                buildWrapper.model.contains("google_sdk") ||
                buildWrapper.model.contains("Emulator") ||
                buildWrapper.model.contains("Android SDK built for x86") ||
                buildWrapper.manufacturer.contains("Genymotion") ||
                buildWrapper.manufacturer.contains("Genymobile") ||
                buildWrapper.product.contains("sdk_google") ||
                buildWrapper.product.contains("google_sdk") ||
                buildWrapper.product.contains("sdk") ||
                buildWrapper.product.contains("sdk_x86") ||
                buildWrapper.product.contains("vbox86p") ||
                buildWrapper.product.contains("emulator") ||
                buildWrapper.product.contains("simulator") ||
                buildWrapper.product.contains("motion_phone_")) {
            return true
        }
        // check for emulator properties from Device Props
        if (hasEmulatorProperties()) return true
        try{
            // CPU info might be x86 supported cpu
            val cpuInfoMatched = cachedResult == true
            // CPU might be x86
            val x86Abi = hasX86Abi()
            // CPU value is set to 38062 by the native ToolCheck Native Service
            val nativeMarker = isNativeMarkerSet()
            // Any one of the three signals is enough, but it does not decide the result alone. The
            // secondary file is checked before the Chrome OS test, so if that file is present the
            // result is true even inside a container.
            return when {
                cpuInfoMatched ||
                x86Abi ||
                nativeMarker -> {
                    when {
                        fileUtils.fileExists(secondaryEmulatorFile) -> true
                        isChromeOsContainer() -> false
                        else -> !deviceExceptionService.isKnownDevice(contextInfoService.getDeviceName())
                    }
                }
                else -> { fileUtils.fileExists(primaryEmulatorFile) }
            }
        }catch (e : Exception){
            return false
        }
    }

    fun isSdkFingerprint(fingerprint: String): Boolean {
        return (fingerprint.contains("vbox86p") || fingerprint.contains("_sdk") ||
                fingerprint.contains("sdk_") || fingerprint.contains("generic_x86") ||
                fingerprint.contains("motion_phone_"))
    }
    fun hasEmulatorCpuInfo():Boolean{
        try{
            if(!readCpuInfo()) return false
            var vendorIdMatched = false
            var modelNameMatch = false
            var flagsMatched = false
            // Each matching line overwrites its flag. On a multi-processor listing, the last
            // vendor_id, model name and flags lines decide the result.
            for(cpuInfoLine in cpuInfoLines){
                if (cpuInfoLine.contains("vendor_id")){
                    // Example: "vendor_id\t: X" splits to ["vendor_id\t", " X"]. The kept value is
                    // " X", leading space included, which contains() still matches.
                    val vendorId = cpuInfoLine.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val vendorIdValue = vendorId[vendorId.size -1]
                    vendorIdMatched = vendorIdValue.contains(intelVendorName) ||
                            vendorIdValue.contains(amdVendorName)
                }else{
                    if (cpuInfoLine.contains("model name")) {
                        val modelName = cpuInfoLine.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val modelNameValue: String = modelName[modelName.size -1]
                        modelNameMatch = modelNameValue.contains(intelModelName) ||
                                modelNameValue.contains(amdModelName)
                    } else if (cpuInfoLine.contains("flags")) {
                        // For "flags\t:" the trailing empty piece is dropped, so the value checked
                        // is the key itself, "flags\t".
                        val flags: List<String> = cpuInfoLine.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        val flagValue: String = flags[flags.size -1]
                        flagsMatched =
                            flagValue.contains(flagMmx) ||
                                    flagValue.contains(flagSse) ||
                                    flagValue.contains(flagSse2)
                    }
                }
            }
            // All three must match. A failed read returns false earlier.
            return (vendorIdMatched && modelNameMatch && flagsMatched)
        }
        catch (ex: Exception){
            return false
        }
    }
    /**
     * Check for x86 CPU Architecture
     *
     * @return true if it is an emulator's
     */
    fun hasX86Abi(): Boolean {
        // Stops at the first x86 match. A property with a null value is skipped and the
        // remaining properties are still checked.
        for (abi in cpuAbiProperties) {
            val propertyValue = toolCheckNativeService.getPropertyValue(abi) ?: continue
            if (propertyValue.contains("x86") || propertyValue.contains("x86_64")) {
                return true
            }
        }
        return false
    }

    /**
     * Check for different device properties
     *
     * @return true if it is an emulator's
     */
    fun hasEmulatorProperties(): Boolean {
        try {
            // Without the native service no property can be read, so the result is false.
            if (toolCheckNativeService.isNativeAvailable()) {
                return hasNoxProperties() || hasKoPlayerProperties() || hasMumuProperties()
            }
            return false
        }catch (e : Exception){
            return false
        }
    }
    /**
     * Checks for KoPlayer device identifiers, usually used properties.
     *
     * @return true if presence is found
     */
    fun hasKoPlayerProperties(): Boolean {
        // Any listed property with a non-empty value counts as a match.
        for (koPlayerProperty in koPlayerProperties) {
            val propertyValue = toolCheckNativeService.getPropertyValue(koPlayerProperty)
            if (propertyValue != null && propertyValue.isNotEmpty()) {
                return true
            }
        }
        return false
    }
    /**
     * Checks whether a known emulator file exists
     *
     * @return is present true / false
     */
    fun hasPrimaryEmulatorFile(): Boolean{
        return fileUtils.fileExists(primaryEmulatorFile)
    }
    /**
     * Checks for MuMu device identifier properties, Build Props
     *
     * @return true if presence is found
     */
    fun hasMumuProperties(): Boolean {
        for (mumuProperty in mumuProperties) {
            val propertyValue = toolCheckNativeService.getPropertyValue(mumuProperty)
            if (propertyValue != null && propertyValue.isNotEmpty()) {
                return true
            }
        }
        return false
    }
    /**
     * Checks for Nox device identifier properties, Build Props
     *
     * @return true if presence is found
     */
    fun hasNoxProperties(): Boolean {
        for (noxProperty in noxProperties) {
            val propertyValue = toolCheckNativeService.getPropertyValue(noxProperty)
            if (propertyValue != null && propertyValue.isNotEmpty()) {
                return true
            }
        }
        return false
    }
    /**
     * Checks whether a known emulator file exists
     *
     * @return is present true / false
     */
    fun hasSecondaryEmulatorFile(): Boolean {
        return fileUtils.fileExists(secondaryEmulatorFile)
    }
    /**
     * Helper method to verify if the native ToolCheck Native Service set a custom marker value
     *  @return true / false
     */
    fun isNativeMarkerSet(): Boolean {
        // Compares against a fixed value that the native service sets.
        return toolCheckNativeService.giveValue() == 38062
    }
    /**
     * Mobile devices will not have this feature so they will get a falsy response
     * Logic tests the result of the properties
     *
     * @return true if it is a google chrome container arc  / false if it suppose to be a mobile device
     */
    fun isChromeOsContainer(): Boolean {
        // System features are checked first and need no native call.
        val featureArc = context.packageManager.hasSystemFeature(arcFeature)
        if (featureArc || context.packageManager.hasSystemFeature(arcDeviceManagementFeature)) {
            return true
        }
        val gpc = toolCheckNativeService.getPropertyValue(gpcPropertyKey) ?: ""
        // An empty prefix (a setting the configuration lacks) marks no device, as an empty emulator property marks none.
        if (sdkGpcX86Property.isNotEmpty() && gpc.startsWith(sdkGpcX86Property)) {
            return true
        }
        // matches() must cover the whole string. "x_cheets" and "cheets_x" match; "cheets" alone
        // does not.
        if (buildWrapper.device != null && (buildWrapper.device.matches((".+_cheets|cheets_.+").toRegex()))) {
            return true
        }
        return false
    }

    /**
     * Reads the CPU info file line by line into cpuInfoLines,
     * unless it has already been read
     *
     * @return true if successful / false if it is unsuccesful
     */
    fun readCpuInfo(): Boolean {
        try {
            // A successful read fills the list once and later calls reuse it. An empty file still
            // returns true but leaves the list empty, so the file is read again next time.
            if (!cpuInfoLines.isEmpty()) return true
            val localFileReader = FileReader(cpuInfoPath)
            val localBufferedReader = BufferedReader(localFileReader)
            while (true) {
                val str = localBufferedReader.readLine()
                if (str == null) break
                cpuInfoLines.add(str)
            }
            localBufferedReader.close()
            return true
        } catch (ex: Exception) {
            return false
        }
    }
}
