package com.dortevik.revelocksdklib.utils.syswrap

import android.hardware.display.DisplayManager
import android.os.Handler
import com.dortevik.revelocksdklib.utils.di.Implementation
import com.dortevik.revelocksdklib.utils.di.Injectable

/** The displays and their listener registration. */
@Injectable
@Implementation(impl = "com.dortevik.revelocksdklib.utils.syswrap.DisplayManagerWrapperImpl")
interface DisplayManagerWrapper {
    var registered: Boolean
    fun getDisplay(displayId: Int): DisplayInfo?
    fun getDisplays(): Array<DisplayInfo>
    fun registerDisplayListener(listener: DisplayManager.DisplayListener?, handler: Handler?)
    fun unregisterDisplayListener(displayListener: DisplayManager.DisplayListener?)
}
