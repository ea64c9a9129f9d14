/*
 * Checks whether a device string starts with any entry of a list loaded once at construction; an
 * empty list matches nothing.
 */
package com.dortevik.revelocksdklib.services

import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable

@Injectable
class RealDeviceMatcher
    @Inject constructor()
        {

    private val knownDevices: Array<String> = KnownDeviceLists.getKnownRealDevices()

    fun isKnownDevice(device: String): Boolean {
        return knownDevices.any { device.startsWith(it) }
    }

}
