package com.dortevik.revelocksdklib.utils.syswrap;

import android.os.Build;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Reads the device's Build values. */
@Injectable
public class BuildInfo {
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int getSdkInt() {
        return getSdkVersion();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }
}
