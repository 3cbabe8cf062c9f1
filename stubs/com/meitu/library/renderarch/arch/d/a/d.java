// Stand-in for the render pipeline's frame info: capture frame or not (a), display rotation (c), orientation flags (d) and the frame data (e).
package com.meitu.library.renderarch.arch.d.a;

import android.graphics.Bitmap;
import android.graphics.Color;

public class d {
    public static class Orientation {
        /** Whether the frame is flipped on the y axis (front camera). */
        public boolean a;
    }

    public boolean a;
    public int c;
    public Orientation d = new Orientation();
    public f e = new f();

    /**
     * Frame info of a preview frame, with its luminance plane.
     */
    public static d fromBitmap(Bitmap bitmap, boolean frontFacing) {
        d frame = new d();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] luma = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            luma[i] = (byte) ((299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000);
        }
        frame.c = 90;
        frame.d.a = frontFacing;
        frame.e.a = luma;
        frame.e.b = w;
        frame.e.c = h;
        frame.e.f = 1;
        return frame;
    }
}
