/*
 * Turns a hex color string into a ColorDrawable and falls back to light gray "#e8e8e8" when the
 * string is null, empty or unparsable.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

public class HexColorDrawable {

    public static ColorDrawable parseColorDrawable(String hexColor) {
        if (TextUtils.isEmpty(hexColor)) {
            hexColor = "#e8e8e8";
        }
        ColorDrawable colorDrawable;
        try{
            colorDrawable = new ColorDrawable(Color.parseColor(hexColor));
        } catch (Exception e) {
            colorDrawable = new ColorDrawable(Color.parseColor("#e8e8e8"));
        }
        return colorDrawable;
    }
}
