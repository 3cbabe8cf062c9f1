/*
 * Static helpers over an A/B testing library class: flag checks, the code string lookup, cache
 * clearing and reset all pass BaseApplication.a() into c_2. initAbTest runs clearAbCache before
 * resetAbTest.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.abtest;

import com.meitu.library.abtesting.c_2;
import com.meitu.library.application.BaseApplication;

public class AbTestHelper {
    public static void resetAbTest() {
        c_2.a(BaseApplication.a(), false);
    }

    private static boolean isAbFlagOn(int flag) {
        return c_2.a(BaseApplication.a(), flag);
    }

    public static String getAbCodeString() {
        return c_2.b(BaseApplication.a());
    }

    public static void initAbTest() {
        clearAbCache();
        resetAbTest();
    }

    public static boolean isAbGroupEnabled() {
        // Returns true only when flag 2931 is on, and false in every other case.
        if (isAbFlagOn(2931) == true) {
            return true;
        } else if (isAbFlagOn(2930) == true) {
        }

        return false;
    }

    // Code 3171 takes precedence over 3172.
    public static boolean isAbGroupVariantEnabled() {
        // Example: with both 3171 and 3172 on the result is false, with only 3172 on it is true,
        // and with neither on it is false.
        if (isAbFlagOn(3171)) {
            return false;
        } else if (isAbFlagOn(3172)) {
            return true;
        }
        return false;
    }

    private static void clearAbCache() {
        c_2.c(BaseApplication.a());
    }

}
