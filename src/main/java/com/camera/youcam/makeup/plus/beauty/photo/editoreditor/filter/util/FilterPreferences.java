/*
 * Setters and getters pass the group "MAKEUP_FILTER" and a key to c_2. The last-used filter id
 * defaults to "original", the sentinel MakeupFilterManager treats as no filter, and the parse flag
 * defaults to false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util;

import com.meitu.library.util.d.c_2;

public class FilterPreferences {

    public static void saveLastUsedFilterId(String filterId) {
        c_2.b(
                "MAKEUP_FILTER",
                "LAST_USED_FILTER_ID",
                filterId
        );
    }

    public static String getLastUsedFilterId() {
        return c_2.a(
                "MAKEUP_FILTER",
                "LAST_USED_FILTER_ID",
                "original"
        );
    }

    public static void setLocalParsed(boolean value) {
        c_2.c(
                "MAKEUP_FILTER",
                "IS_LOCAL_PARSED_420",
                value
        );
    }

    /**
     * FilterDataLoader reads this flag; the false default makes the first call to loadFilters
     * parse the bundled JSON.
     */
    public static boolean isLocalParsed() {
        return c_2.a(
                "MAKEUP_FILTER",
                "IS_LOCAL_PARSED_420",
                false
        );
    }

}
