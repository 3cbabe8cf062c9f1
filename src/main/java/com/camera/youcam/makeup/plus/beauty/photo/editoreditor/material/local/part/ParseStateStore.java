/*
 * Keeps the flag that tells LocalMaterialParseUtil whether the bundled parts have already been
 * parsed. It is stored under IS_PARSER_LOCAL_PART in the meitu_data store, and isParsed passes
 * false as its default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.d.c_2;

public class ParseStateStore {
    private static final String NORMAL_PREFERENCE_KEY = "meitu_data";
    private static final String PARSE_STATE = "IS_PARSER_LOCAL_PART";

    public static void setParsed(boolean parsed) {
        c_2.c(NORMAL_PREFERENCE_KEY, PARSE_STATE, parsed);
    }

    public static boolean isParsed() {
        return c_2.a(NORMAL_PREFERENCE_KEY, PARSE_STATE,
                false);
    }

    public static void clear() {
        c_2.a(BaseApplication.a(),
                NORMAL_PREFERENCE_KEY);
    }
}
