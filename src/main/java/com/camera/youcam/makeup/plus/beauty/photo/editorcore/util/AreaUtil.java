package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Whether content meant for some countries applies to the device's country. Areas are comma
 * separated country codes.
 */
public class AreaUtil {
    /** Area types: shown only in the listed countries, or everywhere but there. */
    public static final int TYPE_ONLY = 1;
    public static final int TYPE_EXCEPT = 2;

    static String currentArea() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    private static boolean contains(String areas, String area) {
        if (TextUtils.isEmpty(areas)) {
            return false;
        }
        for (String item : areas.split(",")) {
            if (item.trim().equalsIgnoreCase(area)) {
                return true;
            }
        }
        return false;
    }

    /** Not in the forbidden list, and in the open list when there is one. */
    public static boolean isAreaMatch(String forbiddenAreas, String openAreas) {
        String area = currentArea();
        if (contains(forbiddenAreas, area)) {
            return false;
        }
        return TextUtils.isEmpty(openAreas) || contains(openAreas, area);
    }

    /** By area type: TYPE_ONLY, TYPE_EXCEPT, or any other value for everywhere. */
    public static boolean isAreaMatch(int areaType, String areas) {
        if (areaType == TYPE_ONLY) {
            return contains(areas, currentArea());
        }
        if (areaType == TYPE_EXCEPT) {
            return !contains(areas, currentArea());
        }
        return true;
    }

    public static boolean isInArea(Integer areaType, String areas) {
        return isAreaMatch(areaType == null ? 0 : areaType, areas);
    }
}
