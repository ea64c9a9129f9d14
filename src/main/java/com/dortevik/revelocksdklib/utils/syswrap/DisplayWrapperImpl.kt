/*
 * Adapts one platform Display to DisplayInfo and passes through its id and rotation, using
 * BuildInfo's SDK version to decide whether the name can be read.
 */
package com.dortevik.revelocksdklib.utils.syswrap

import android.os.Build
import android.view.Display

class DisplayWrapperImpl(private val display: Display, val buildWrapper: BuildInfo) : DisplayInfo {
    override fun getDisplayId(): Int {
        return display.displayId
    }

    override fun getRotation(): Int {
        return display.rotation
    }

    override fun getName(): String {
        // Display.getName is added in API version 17
        return if (buildWrapper.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) display.name else ""
    }
}
