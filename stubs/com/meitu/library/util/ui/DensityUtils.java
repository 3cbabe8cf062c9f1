// Stand-in for the utility library's ui.DensityUtils: dp conversion (see c.a_2).
package com.meitu.library.util.ui;

import com.meitu.library.util.c.a_2;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return a_2.b(dp);
    }
}
