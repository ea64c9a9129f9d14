package com.zenmeto.onboarding.nfc;

import android.nfc.tech.IsoDep;

import org.jmrtd.JMRTDSecurityProvider;
import org.jmrtd.Util;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * A passport chip for the tests, behind the IsoDep of a tag: select, BAC (get challenge, mutual
 * authenticate), then select and read binary of its files under 3DES secure messaging, and the
 * chip authentication key agreement (answered under the BAC keys).
 */
@Implements(IsoDep.class)
public class TestChip extends ShadowIsoDep {
    public static TestChip.Chip chip;

    @Implementation
    protected byte[] transceive(byte[] apdu) throws IOException {
        return chip.process(apdu);
    }

    public static class Chip {
        final Map<Short, byte[]> files = new HashMap<>();
        private final SecretKey kEnc, kMac;
        private final SecureRandom random = new SecureRandom();
        private byte[] rndICC, selected;
        private SecretKey ksEnc, ksMac;
        private long ssc;
        public volatile boolean refused;

        public Chip(String documentNumber, String dateOfBirth, String dateOfExpiry) throws GeneralSecurityException {
            byte[] seed = Util.computeKeySeedForBAC(documentNumber, dateOfBirth, dateOfExpiry);
            kEnc = Util.deriveKey(seed, Util.ENC_MODE);
            kMac = Util.deriveKey(seed, Util.MAC_MODE);
        }

        public Chip file(short fid, byte[] content) {
            files.put(fid, content);
            return this;
        }

        synchronized byte[] process(byte[] apdu) throws IOException {
            try {
                if ((apdu[0] & 0x0C) != 0x0C) return handle(apdu[1], apdu[2], apdu[3], data(apdu), le(apdu));
                byte[] body = data(apdu), plain = new byte[0];
                int le = 0;
                ssc++;
                for (int i = 0; i < body.length; ) {
                    int tag = body[i] & 0xFF, len = body[i + 1] & 0xFF, at = i + 2;
                    if (len == 0x81) len = body[at++] & 0xFF;
                    if (tag == 0x87) plain = unpad(crypt(Cipher.DECRYPT_MODE, ksEnc, Arrays.copyOfRange(body, at + 1, at + len)));
                    if (tag == 0x97) le = body[at] & 0xFF;
                    i = at + len;
                }
                byte[] answer = handle(apdu[1], apdu[2], apdu[3], plain, le == 0 ? 256 : le);
                ssc++;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (answer.length > 2) {
                    byte[] enc = crypt(Cipher.ENCRYPT_MODE, ksEnc, pad(Arrays.copyOf(answer, answer.length - 2)));
                    out.write(0x87);
                    if (enc.length + 1 > 127) out.write(0x81);
                    out.write(enc.length + 1);
                    out.write(1);
                    out.write(enc);
                }
                out.write(new byte[]{(byte) 0x99, 2, answer[answer.length - 2], answer[answer.length - 1]});
                ByteArrayOutputStream macInput = new ByteArrayOutputStream();
                for (int i = 7; i >= 0; i--) macInput.write((int) (ssc >> (8 * i)));
                macInput.write(out.toByteArray());
                out.write(new byte[]{(byte) 0x8E, 8});
                out.write(mac(ksMac, pad(macInput.toByteArray())));
                out.write(new byte[]{(byte) 0x90, 0});
                return out.toByteArray();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }

        private byte[] handle(byte ins, byte p1, byte p2, byte[] data, int le) throws GeneralSecurityException {
            switch (ins) {
                case (byte) 0xA4:
                    if (p1 == 4) return ok(new byte[0]);
                    selected = files.get((short) (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)));
                    return selected == null ? new byte[]{0x6A, (byte) 0x82} : ok(new byte[0]);
                case (byte) 0x84:
                    rndICC = new byte[8];
                    random.nextBytes(rndICC);
                    return ok(rndICC);
                case (byte) 0x82:
                    if (!Arrays.equals(mac(kMac, pad(Arrays.copyOf(data, 32))), Arrays.copyOfRange(data, 32, 40))) {
                        refused = true;
                        return new byte[]{0x63, 0};
                    }
                    byte[] s = crypt(Cipher.DECRYPT_MODE, kEnc, Arrays.copyOf(data, 32));
                    byte[] kICC = new byte[16], seed = new byte[16];
                    random.nextBytes(kICC);
                    for (int i = 0; i < 16; i++) seed[i] = (byte) (s[16 + i] ^ kICC[i]);
                    byte[] r = concat(rndICC, Arrays.copyOfRange(s, 0, 8), kICC);
                    byte[] eICC = crypt(Cipher.ENCRYPT_MODE, kEnc, r);
                    ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
                    ksMac = Util.deriveKey(seed, Util.MAC_MODE);
                    ssc = 0;
                    for (byte b : concat(Arrays.copyOfRange(rndICC, 4, 8), Arrays.copyOfRange(s, 4, 8))) ssc = (ssc << 8) | (b & 0xFF);
                    return ok(concat(eICC, mac(kMac, pad(eICC))));
                case (byte) 0xB0:
                    int offset = ((p1 & 0x7F) << 8) | (p2 & 0xFF);
                    return ok(Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + le)));
                case 0x22:
                    return ok(new byte[0]);
                default:
                    return new byte[]{0x6D, 0};
            }
        }

        private static byte[] data(byte[] apdu) {
            return apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : new byte[0];
        }

        private static int le(byte[] apdu) {
            int at = apdu.length > 5 ? 5 + (apdu[4] & 0xFF) : 4;
            return apdu.length > at ? ((apdu[at] & 0xFF) == 0 ? 256 : apdu[at] & 0xFF) : 0;
        }

        private static byte[] ok(byte[] data) {
            return concat(data, new byte[]{(byte) 0x90, 0});
        }

        private static byte[] crypt(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, key, new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        }

        private static byte[] mac(SecretKey key, byte[] data) throws GeneralSecurityException {
            Mac mac = Mac.getInstance("ISO9797Alg3Mac", JMRTDSecurityProvider.getBouncyCastleProvider());
            mac.init(key);
            return mac.doFinal(data);
        }

        private static byte[] pad(byte[] data) {
            byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
            padded[data.length] = (byte) 0x80;
            return padded;
        }

        private static byte[] unpad(byte[] data) {
            int end = data.length - 1;
            while (data[end] == 0) end--;
            return Arrays.copyOf(data, end);
        }

        private static byte[] concat(byte[]... parts) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] part : parts) out.write(part, 0, part.length);
            return out.toByteArray();
        }
    }
}
