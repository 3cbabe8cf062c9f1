// Stand-in for the utility library's DeviceUtils: dp conversion (see c.a_2).
package com.meitu.library.util.device;

import com.meitu.library.util.c.a_2;

public class DeviceUtils {

    public static int dip2px(float dp) {
        return a_2.b(dp);
    }
}
