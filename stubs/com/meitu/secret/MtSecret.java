// Stand-in for the native secret library's MtSecret: DES encryption of request fields (javax.crypto, Base64 out).
package com.meitu.secret;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MtSecret {

    /**
     * DES (ECB, PKCS5 padding) of the UTF-8 data under the key's first 8 UTF-8 bytes (zero
     * padded), as Base64 without line breaks; null when it can't be done.
     */
    public static String DesEnCrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether encryption is switched on: "1" or "true". */
    public static boolean shiftCrypt(String isOpen) {
        return "1".equals(isOpen) || "true".equalsIgnoreCase(isOpen);
    }
}
