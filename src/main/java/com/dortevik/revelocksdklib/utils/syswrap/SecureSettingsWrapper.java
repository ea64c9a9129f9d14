package com.dortevik.revelocksdklib.utils.syswrap;

import android.content.ContentResolver;
import android.provider.Settings;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Reads Settings.Secure values. */
@Injectable
public class SecureSettingsWrapper {
    public String getSecureString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }

    public int getSecureInt(ContentResolver resolver, String name) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(resolver, name);
    }
}
