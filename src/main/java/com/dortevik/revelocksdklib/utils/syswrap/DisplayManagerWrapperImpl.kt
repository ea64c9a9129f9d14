/*
 * Wraps the platform DisplayManager so that callers get DisplayInfo objects instead of Display,
 * each one paired with the shared BuildInfo. It also records in a single boolean whether a display
 * listener is registered: registerDisplayListener sets it and unregisterDisplayListener clears it,
 * so it reflects only the last call made through this wrapper.
 */
package com.dortevik.revelocksdklib.utils.syswrap

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class DisplayManagerWrapperImpl @Inject constructor(
    context: Context, private val buildWrapper: BuildInfo
) : DisplayManagerWrapper {
    override var registered = false

    private val displayManager =
        context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    override fun getDisplay(displayId: Int): DisplayInfo? {
        return displayManager.getDisplay(displayId)?.let { DisplayWrapperImpl(it, buildWrapper) }
    }

    override fun getDisplays(): Array<DisplayInfo> {
        val displays = displayManager.displays
        // A null array from the platform becomes an empty array, so callers never get null here.
        if (displays == null) {
            return arrayOf()
        }
        return displays.map {
            DisplayWrapperImpl(it, buildWrapper)
        }.toTypedArray()
    }

    override fun registerDisplayListener(
        listener: DisplayManager.DisplayListener?,
        handler: Handler?
    ) {
        displayManager.registerDisplayListener(listener, handler)
        registered = true
    }

    override fun unregisterDisplayListener(displayListener: DisplayManager.DisplayListener?) {
        displayManager.unregisterDisplayListener(displayListener)
        registered = false
    }
}
