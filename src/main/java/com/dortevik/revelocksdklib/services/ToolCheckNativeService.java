package com.dortevik.revelocksdklib.services;

import android.os.Build;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.File;
import java.lang.reflect.Method;

/**
 * The low-level integrity checks: which of the given paths exist, system property values, and the
 * CPU marker. Written in Java, as the native library that used to do them is not shipped.
 */
@Injectable
public class ToolCheckNativeService {
    public static final int X86_MARKER = 38062;
    public boolean logDebugMessages;

    public boolean isLoaded() {
        return true;
    }

    public boolean isNativeAvailable() {
        return isLoaded();
    }

    public void setLogDebugMessages(boolean enabled) {
        this.logDebugMessages = enabled;
    }

    /** The number of the given paths that exist. */
    public int checkForPath(String[] paths) {
        int found = 0;
        for (String path : paths) {
            if (path != null && new File(path).exists()) found++;
        }
        return found;
    }

    /** The system property's value, "" when it is unset. */
    public String getPropertyValue(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    /** The marker value on an x86 CPU, else 0. */
    public int giveValue() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) return X86_MARKER;
        }
        return 0;
    }
}
