package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.DeviceInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests of signatures and of typed text, so that neither leaves the device in clear. */
public final class Encoder {
    public static String encode(byte[] bytes) {
        try {
            return DeviceInfo.toHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String hash(String text) {
        return encode(text.getBytes());
    }
}
