package com.dortevik.revelocksdklib.services;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class XorCipher {
    public final byte[] keyBytes = RemoteConfigService.getDefaultSdkName().getBytes();

    public String decrypt(byte[] bytes) {
        try {
            byte[] copyOf = Arrays.copyOf(bytes, bytes.length);
            xor(copyOf, this.keyBytes);
            return new String(copyOf, "UTF-8");
        } catch (UnsupportedEncodingException unused) {
            return null;
        }
    }

    public byte[] encrypt(String str) {
        try {
            byte[] bytes = str.getBytes("UTF-8");
            xor(bytes, this.keyBytes);
            return bytes;
        } catch (UnsupportedEncodingException unused) {
            return new byte[0];
        }
    }

    public final void xor(byte[] bArr, byte[] bArr2) {
        for (int i = 0; i < bArr.length; i++) {
            bArr[i] = (byte) (bArr[i] ^ bArr2[i % bArr2.length]);
        }
    }

    public static String sha1Hex(byte[] bArr) {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bArr)));
        } catch (NoSuchAlgorithmException unused) {
            return "";
        }
    }
}
