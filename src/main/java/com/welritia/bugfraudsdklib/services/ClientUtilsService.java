/*
 * Reads the device's ANDROID_ID secure setting through the Context given at construction; with a
 * null Context, the first call throws.
 */
package com.welritia.bugfraudsdklib.services;

import android.content.Context;
import android.provider.Settings;

@Deprecated
public final class ClientUtilsService {

    private Context context;

    public ClientUtilsService(Context context) {
        this.context = context;
    }

    public String getUniqueId() {
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
