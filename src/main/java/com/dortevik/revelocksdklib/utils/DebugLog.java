package com.dortevik.revelocksdklib.utils;

import android.util.Log;

/** The SDK's log: lines go to Logcat under the owner's class name when support logs are on. */
public class DebugLog {
    public static boolean enabled = false;
    public final String tag;

    public DebugLog(Object owner) {
        this.tag = owner.getClass().getSimpleName();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isVerbose() {
        return enabled && Log.isLoggable("DortevikSDK", Log.VERBOSE);
    }

    public static boolean isVerboseEnabled() {
        return isVerbose();
    }

    public void debug(String format, Object... args) {
        if (enabled) Log.d(tag, String.format(format, args));
    }

    public void d(String format, Object... args) {
        debug(format, args);
    }
}
