package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A stable file name for a remote image: the MD5 of its URL, so one URL maps to one cache file.
 */
public class ImageNameUtil {

    public static String getFileName(String url) {
        String text = url == null ? "" : url;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
