/*
 * Keeps one stored guide flag: isGuideShown gives true until markGuideShown stores false under the
 * same key.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

public class GuideFlags {

    public static boolean isGuideShown() {
        return PrefsHelper.readBoolean("", true);
    }

    public static void markGuideShown() {
        PrefsHelper.writeBoolean("", false);
    }
}
