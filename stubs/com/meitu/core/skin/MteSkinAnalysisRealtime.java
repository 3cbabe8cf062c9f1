// Stand-in for the native skin core's real-time analysis: lip brightness and skin tone measured from the RGBA pixels around the face points.
package com.meitu.core.skin;

import android.graphics.PointF;

import java.util.List;

public class MteSkinAnalysisRealtime {
    public enum TaskType {
        LiperTone, SkinTone
    }

    public enum PIXEL_FORMAT {
        RGBA
    }

    /**
     * Mouth points are 51 to 70 of the 106; the skin is read inside the jaw points 0 to 32. False
     * without enough points or pixels.
     */
    public static boolean analysis(TaskType type, byte[] data, int width, int height, int stride, PIXEL_FORMAT format,
                                   int orientation, List<PointF> facePoints, MTSkinData skinData) {
        if (data == null || facePoints == null || facePoints.size() < 106 || skinData == null) {
            return false;
        }
        int from = type == TaskType.LiperTone ? 51 : 0;
        int to = type == TaskType.LiperTone ? 70 : 32;
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = from; i <= to; i++) {
            PointF p = facePoints.get(i);
            left = Math.min(left, p.x);
            right = Math.max(right, p.x);
            top = Math.min(top, p.y);
            bottom = Math.max(bottom, p.y);
        }
        long sum = 0;
        int count = 0;
        for (int y = Math.max(0, (int) top); y < Math.min(height, (int) bottom); y++) {
            for (int x = Math.max(0, (int) left); x < Math.min(width, (int) right); x++) {
                int i = y * stride * 4 + x * 4;
                if (i + 2 < data.length) {
                    sum += (299 * (data[i] & 0xff) + 587 * (data[i + 1] & 0xff) + 114 * (data[i + 2] & 0xff)) / 1000;
                    count++;
                }
            }
        }
        if (count == 0) {
            return false;
        }
        int luminance = (int) (sum / count);
        if (type == TaskType.LiperTone) {
            skinData.lipBrightLvl = luminance * 10 / 255;
        } else {
            skinData.skinToneID = luminance * 39 / 255;
        }
        return true;
    }
}
