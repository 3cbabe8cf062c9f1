/*
 * Checks whether a URL string starts with the mtcommand or makeup scheme, returning false for null
 * or empty input.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.text.TextUtils;

/**
 * 工具类
 */
public class SchemeUtils {
    /**
     * 判断是否是MtCommand
     */
    public static boolean isMtCommand(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("mtcommand://");
    }

    public static boolean isMakeupScheme(String schemeUrl) {
        // Lowercasing makes this match case-insensitive, while isMtCommand matches its prefix
        // case-sensitively.
        return !TextUtils.isEmpty(schemeUrl) && schemeUrl.toLowerCase().startsWith("makeup://");
    }
}
