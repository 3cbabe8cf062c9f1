// Stand-in for the MtSecret native library: DES (ECB, PKCS5) of a text under a key, sent Base64; and its switch for the shift cipher.
package com.meitu.secret;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MtSecret {

    /** Returns null when the text or key is missing or the cipher fails. */
    public static String DesEnCrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The server's switch: "1" or "true" turns the shift cipher on. */
    public static boolean shiftCrypt(String isOpen) {
        return "1".equals(isOpen) || "true".equalsIgnoreCase(isOpen);
    }
}
