/*
 * Reads the stored latitude and longitude as doubles from AppConfigChecker's preferences, with "0"
 * when nothing is stored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.prefs;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;

/**
 * The position that AppConfigChecker keeps; 0 before any is found.
 */
public class LocationPrefs extends AppConfigChecker {

    public static double getLatitude() {
        // Kept as text; stored text that is not a number makes Double.parseDouble throw
        // NumberFormatException.
        return Double.parseDouble(prefs().getString("latitude", "0"));
    }

    public static double getLongitude() {
        return Double.parseDouble(prefs().getString("longitude", "0"));
    }
}
