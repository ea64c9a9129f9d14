/*
 * Reads device identifiers and environment: a serial number from system properties, the Android ID
 * through an injected settings reader, and the IDs of enabled input methods. Each getter works on
 * its own, and only the Android ID is cached on the instance.
 */
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;
import com.dortevik.revelocksdklib.utils.syswrap.SecureSettingsWrapper;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Gets information about device properties & environment: device identifier, serial number etc.
 */

@Injectable
public class DeviceInfo {

    /**
     * Tried in this order; the first non-blank value wins.
     */
    public static final String[] SERIAL_PROPERTIES = new String[]{"gsm.sn1", "ril.serialnumber", "ro.serialno", "sys.serialnumber"};

    public final Context context;
    public final SecureSettingsWrapper settingsReader;
    public String cachedAndroidId;

    @Inject
    public DeviceInfo(Context context, SecureSettingsWrapper settingsReader) {
        this.context = context;
        this.settingsReader = settingsReader;
    }

    /**
     * Whitespace-only text such as " " does not count as blank here.
     */
    public static boolean isBlank(String text) {
        return text == null || text.isEmpty();
    }

    public String getSerialNumber() {
        try {
            // SystemProperties is a hidden platform class, so get(String) is called through
            // reflection; any failure there makes the method return null.
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);

            String name = null;

            for (String prop : SERIAL_PROPERTIES) {
                name = (String) get.invoke(props, prop);

                if (!isBlank(name)) {
                    break;
                }
            }

            if (isBlank(name)) {
                // Fallback used only when every listed property is blank.
                name = Build.SERIAL;
            }

            // "unknown" is treated like a missing serial.
            if (isBlank(name) || "unknown".equals(name)) {
                return null;
            }

            return name;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAndroidId() {
        if (cachedAndroidId != null) {
            return cachedAndroidId;
        }

        String androidId = settingsReader.getSecureString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only a non-null result is cached, so a null ID is looked up again on the next call; each
        // character outside printable ASCII becomes "<?>", e.g. "ab\n" gives "ab<?>".
        cachedAndroidId = androidId != null ? androidId.replaceAll("\\P{Print}", "<?>") : null;

        return cachedAndroidId;
    }

    public String[] getEnabledInputMethodIds() {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> installMethodInfoList = imm.getEnabledInputMethodList();
        String[] result = new String[installMethodInfoList.size()];

        // The result keeps the order of the enabled input method list.
        for (int i = 0; i < installMethodInfoList.size(); ++i) {
            result[i] = installMethodInfoList.get(i).getId();
        }

        return result;
    }
}
