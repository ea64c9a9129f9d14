package com.dortevik.revelocksdklib.services;

/** The model prefixes of real devices that look like emulators; the list comes from the configuration. */
public final class KnownDeviceLists {
    public static String[] getKnownRealDevices() {
        return RemoteConfigService.getStringArray("knownRealDevices");
    }
}
