/*
 * Forwards the version-range check to VersionChecker.isSupported, maximum bound first, then
 * minimum.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

public class VersionUtils {

    public static boolean isVersionValid(String maxVersion, String minVersion) {
        return VersionChecker.isSupported(maxVersion, minVersion);
    }
}
