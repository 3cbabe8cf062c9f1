package com.camera.youcam.makeup.plus.beauty.photo.editorcore.location;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker;

public class LocationHelper {

    /** The country the app works for: the one chosen, else the one found. */
    public static String getCountryCode() {
        return AppConfigChecker.getCountryCode();
    }
}
