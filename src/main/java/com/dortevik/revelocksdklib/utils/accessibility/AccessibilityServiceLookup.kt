/*
 * Asks the system accessibility wrapper for its service list, either the enabled services or the
 * installed ones, and keeps only the ids of services that belong to one given package.
 */
package com.dortevik.revelocksdklib.utils.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.AccessibilityManagerWrapper

@Injectable
class AccessibilityServiceLookup @Inject constructor(
    private val accessibilityManager: AccessibilityManagerWrapper,
) {
    fun getEnabledServiceIds(appPkg: String): List<String> {
        val resultSet = mutableListOf<String>()
        // FEEDBACK_ALL_MASK requests enabled services of every feedback type, so no service is
        // left out because of its feedback kind.
        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(
            AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        )
        for (serviceInfo in enabledServices) {
            val id = serviceInfo.id
            // Ids have the form package/class, so the text before the first slash is the owning
            // package. An id with no slash is compared whole.
            val pkg = id.split("/")[0]
            if (pkg == appPkg) {
                resultSet.add(serviceInfo.id)
            }
        }
        return resultSet
    }

    fun getInstalledServiceIds(appPkg: String): List<String> {
        val resultSet = mutableListOf<String>()
        val enabledServices = accessibilityManager
            .getInstalledAccessibilityServiceList()
        for (serviceInfo in enabledServices) {
            val id = serviceInfo.id
            val pkg = id.split("/")[0]
            if (pkg == appPkg) {
                resultSet.add(serviceInfo.id)
            }
        }
        return resultSet
    }

}
