// Stand-in for the utility library's device.DensityUtils: dp conversion and screen size (see c.a_2).
package com.meitu.library.util.device;

import com.meitu.library.util.c.a_2;

public class DensityUtils {

    public static int dip2px(float dp) {
        return a_2.b(dp);
    }

    public static int dpToPx(float dp) {
        return a_2.b(dp);
    }

    /** "width*height" in pixels. */
    public static String getScreenResolution() {
        return a_2.j() + "*" + a_2.i();
    }

    public static int getScreenWidth() {
        return a_2.j();
    }
}
