// Stand-in for the camera SDK's rect rotation helper.
package com.meitu.library.camera.util;

import android.graphics.RectF;

public class c_2 {

    /**
     * Rotates a rect given as fractions of its frame by 0, 90, 180 or 270 degrees clockwise into dst.
     */
    public static void a(int degrees, RectF src, RectF dst) {
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                dst.set(1 - src.bottom, src.left, 1 - src.top, src.right);
                break;
            case 180:
                dst.set(1 - src.right, 1 - src.bottom, 1 - src.left, 1 - src.top);
                break;
            case 270:
                dst.set(src.top, 1 - src.right, src.bottom, 1 - src.left);
                break;
            default:
                dst.set(src);
                break;
        }
    }
}
