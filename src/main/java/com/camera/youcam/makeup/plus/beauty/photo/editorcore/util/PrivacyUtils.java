/*
 * Reads the stored privacy agreement through NetworkUtil; false until agreed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

public class PrivacyUtils {

    public static boolean isPrivacyAgreed() {
        return NetworkUtil.isPrivacyAgreed();
    }
}
