// Stand-in for the render pipeline's camera input callbacks.
package com.meitu.library.renderarch.arch.input;

import android.graphics.Bitmap;

import com.meitu.library.renderarch.arch.h.a_2.a_3;

public class b_2 {
    /** Told of each picture taken: as captured (a) and as rendered (b). */
    public static class c_2 {
        public void a(Bitmap bitmap, int orientation, a_3 captureData) {
        }

        public void b(Bitmap bitmap, int orientation, a_3 captureData) {
        }
    }
}
