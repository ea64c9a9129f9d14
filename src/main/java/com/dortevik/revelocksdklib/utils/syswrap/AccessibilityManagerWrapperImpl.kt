/*
 * Passes accessibility-service queries straight to the platform AccessibilityManager, which is
 * looked up once from the injected Context, and returns its lists unchanged.
 */
package com.dortevik.revelocksdklib.utils.syswrap

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class AccessibilityManagerWrapperImpl @Inject constructor(context: Context) :
    AccessibilityManagerWrapper {
    private val manager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /**
     * The flags choose which feedback types count as enabled; the platform does the filtering and
     * this wrapper adds no checks of its own.
     */
    override fun getEnabledAccessibilityServiceList(feedbackTypeFlags: Int): List<AccessibilityServiceInfo> =
        manager.getEnabledAccessibilityServiceList(feedbackTypeFlags)

    override fun getInstalledAccessibilityServiceList(): List<AccessibilityServiceInfo> =
        manager.installedAccessibilityServiceList
}
