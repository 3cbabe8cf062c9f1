/*
 * Hashes UTF-8 text to a 32-character lower-case hex MD5, treating null as empty text.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : digest) {
                // High nibble then low, masked so negative bytes still give 0-f; byte -1 becomes
                // "ff".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must support MD5 and UTF-8, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
