/*
 * Computes a keyed MAC of a string and returns it as lowercase hex, unless a stored preference
 * turns ciphering off, in which case the message is returned unchanged. hMac sets up the key and
 * digest, then passes the raw bytes to bytesToHex.
 */
package com.oblazo.android.commons.utils;

import android.content.Context;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** @noinspection ALL*/
public class DeviceUtils {

    private static final String TAG = "[IND]" + DeviceUtils.class.getSimpleName();

    public DeviceUtils() {
    }

    /**
     * Any exception from algorithm lookup, key setup or digest, such as an unknown alg or a null
     * key, makes the result "". A null msg gives "" when ciphering is on and stays null when it is
     * off.
     */
    public static String hMac(final Context context, final String alg, final String key, final String msg) {

        // when ciphering is avoided the message is returned unchanged
        String res = msg;
        try {
            if (!CorePreferenceUtils.isAvoidCypher(context)) {
                final Mac sha256_HMAC = Mac.getInstance(alg);
                final SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), alg);
                sha256_HMAC.init(secret_key);

                if (msg != null) {
                    res = bytesToHex(sha256_HMAC.doFinal(msg.getBytes()));
                } else {
                    res = "";
                }
            }
        } catch (final Exception e) {
            android.util.Log.e(TAG, e.toString());
            return "";
        }
        try {
            // Logging sits in its own try, so a failure while logging never changes the returned
            // value.
            android.util.Log.d(TAG, res);
        } catch (final Exception e) {
            android.util.Log.e(TAG, e.toString());
        }
        return res;
    }

    public static String bytesToHex(final byte[] bytes) {
        final char[] hexArray = "0123456789abcdef".toCharArray();
        // Each byte becomes two characters, high nibble first. For example, byte 0x0A gives "0a",
        // and an empty array gives "".
        final char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking undoes sign extension, so byte -1 becomes 255 ("ff") and the shifted index
            // stays within 0..15.
            final int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

}
