package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

public class NumberParseUtil {

    /** The id in the text, or 0 when it is missing or not a number. */
    public static long parseId(String text) {
        return ValueUtils.parseLong(text, 0);
    }
}
