// Stand-in for the face SDK's MTFaceDataUtils: brightness of a face in a camera frame.
package com.meitu.face.ext;

import android.graphics.RectF;

public class MTFaceDataUtils {

    /**
     * Mean of the first (luminance) byte plane inside rect, 0 to 255.
     */
    public static int calculateAvgBrightness(byte[] data, int width, int height, int stride, RectF rect) {
        if (data == null || rect == null || width <= 0 || height <= 0) {
            return 0;
        }
        int left = Math.max(0, (int) rect.left);
        int top = Math.max(0, (int) rect.top);
        int right = Math.min(width, (int) rect.right);
        int bottom = Math.min(height, (int) rect.bottom);
        long sum = 0;
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int i = y * stride + x;
                if (i < data.length) {
                    sum += data[i] & 0xff;
                    count++;
                }
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }
}
