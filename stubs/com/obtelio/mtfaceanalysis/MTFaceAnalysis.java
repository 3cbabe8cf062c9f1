// Stand-in for the face-analysis SDK's MTFaceAnalysis: classifies brows, eyes, lips, nose, cheeks, chin and face shape from the proportions of the 106 face points (0-32 jaw, 33-50 brows, 51-70 mouth, 71-86 eyes, 87-105 nose) and the brows' pixels.
package com.obtelio.mtfaceanalysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class MTFaceAnalysis {

    public enum ORGANS_ITEM {
        ORGANS_ITEM_EYEBROW_TYPE, ORGANS_ITEM_EYEBROW_THICK, ORGANS_ITEM_EYEBROW_DISTRIBUTED, ORGANS_ITEM_EYEBROW_SPACING,
        ORGANS_ITEM_EYE_AREA, ORGANS_ITEM_EYE_SPACING, ORGANS_ITEM_LIPS_THICKNESS, ORGANS_ITEM_LIPPEAK,
        ORGANS_ITEM_NOSEWING, ORGANS_ITEM_CHEEK, ORGANS_ITEM_CHIN, ORGANS_ITEM_FACETYPE
    }

    /** Each result carries the code the analysis server reads. */
    public enum ORGANS_ITEM_RESULT {
        ITEM_UNKNOWNED(""),
        EYEBROW_STRAIGHT("ba01"), EYEBROW_ARCHED("ba02"),
        EYEBROW_THICK("bc01"), EYEBROW_THIN("bc02"),
        EYEBROW_DENSE("bd01"), EYEBROW_SPARSE("bd02"),
        EYEBROW_SPACING_WIDE("be01"), EYEBROW_SPACING_NORMAL("be02"), EYEBROW_SPACING_NARROW("be03"),
        EYE_LARGE("bf01"), EYE_MEDIUM("bf02"), EYE_SMALL("bf03"),
        EYE_SPACING_WIDE("bg01"), EYE_SPACING_NORMAL("bg02"), EYE_SPACING_NARROW("bg03"),
        LIPS_THICK("da01"), LIPS_MEDIUM("da02"), LIPS_THIN("da03"),
        LIPPEAK_CLEAR("db01"), LIPPEAK_FLAT("db02"),
        NOSEWING_WIDE("ea01"), NOSEWING_NORMAL("ea02"), NOSEWING_NARROW("ea03"),
        CHEEK_HIGH("fa01"), CHEEK_FLAT("fa02"),
        CHIN_POINTED("fb01"), CHIN_ROUND("fb02"), CHIN_SQUARE("fb03"),
        FACE_ROUND("fc01"), FACE_OVAL("fc02"), FACE_LONG("fc03"), FACE_SQUARE("fc04"), FACE_HEART("fc05");

        private final String description;

        ORGANS_ITEM_RESULT(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    private Map<ORGANS_ITEM, ORGANS_ITEM_RESULT>[] results;

    public MTFaceAnalysis(Context context) {
    }

    /**
     * Analyses each face; a face without 106 points gets every item unknown. False when there is
     * no face to analyse.
     */
    @SuppressWarnings("unchecked")
    public boolean a(Bitmap bitmap, int faceCount, RectF[] bounds, PointF[][] points, int pointCount, HashMap[] attributes) {
        if (faceCount <= 0 || points == null || points.length < faceCount) {
            results = new Map[0];
            return false;
        }
        results = new Map[faceCount];
        for (int i = 0; i < faceCount; i++) {
            results[i] = analyse(bitmap, points[i]);
        }
        return true;
    }

    /** The results of the last analysis, one map a face. */
    public Map<ORGANS_ITEM, ORGANS_ITEM_RESULT>[] a(int faceCount) {
        return results;
    }

    private static Map<ORGANS_ITEM, ORGANS_ITEM_RESULT> analyse(Bitmap bitmap, PointF[] p) {
        Map<ORGANS_ITEM, ORGANS_ITEM_RESULT> map = new EnumMap<>(ORGANS_ITEM.class);
        for (ORGANS_ITEM item : ORGANS_ITEM.values()) {
            map.put(item, ORGANS_ITEM_RESULT.ITEM_UNKNOWNED);
        }
        if (p == null || p.length < 106) {
            return map;
        }
        RectF face = bounds(p, 0, 50);
        float w = face.width();
        float h = face.height();
        if (w <= 0 || h <= 0) {
            return map;
        }
        // brows: arched when the middle stands off the line between the ends by 8% of its length
        float chord = distance(p[33], p[41]);
        float rise = 0;
        for (int i = 34; i < 41; i++) {
            rise = Math.max(rise, offLine(p[i], p[33], p[41]));
        }
        map.put(ORGANS_ITEM.ORGANS_ITEM_EYEBROW_TYPE, chord > 0 && rise / chord > 0.08f
                ? ORGANS_ITEM_RESULT.EYEBROW_ARCHED : ORGANS_ITEM_RESULT.EYEBROW_STRAIGHT);
        if (bitmap != null && !bitmap.isRecycled()) {
            // the column through the brow's middle: how tall the dark band is, and how dark
            int x = clamp((int) p[37].x, bitmap.getWidth());
            float skin = luma(bitmap.getPixel(x, clamp((int) (p[37].y - 0.1f * h), bitmap.getHeight())));
            int band = 0;
            float darkest = 0;
            for (int y = (int) (p[37].y - 0.06f * h); y <= (int) (p[37].y + 0.06f * h); y++) {
                float dark = skin - luma(bitmap.getPixel(x, clamp(y, bitmap.getHeight())));
                darkest = Math.max(darkest, dark);
                if (dark > 30) {
                    band++;
                }
            }
            map.put(ORGANS_ITEM.ORGANS_ITEM_EYEBROW_THICK, band > 0.025f * h ? ORGANS_ITEM_RESULT.EYEBROW_THICK : ORGANS_ITEM_RESULT.EYEBROW_THIN);
            map.put(ORGANS_ITEM.ORGANS_ITEM_EYEBROW_DISTRIBUTED, darkest > 60 ? ORGANS_ITEM_RESULT.EYEBROW_DENSE : ORGANS_ITEM_RESULT.EYEBROW_SPARSE);
        }
        float browGap = (p[42].x - p[41].x) / w;
        map.put(ORGANS_ITEM.ORGANS_ITEM_EYEBROW_SPACING, browGap > 0.2f ? ORGANS_ITEM_RESULT.EYEBROW_SPACING_WIDE
                : browGap < 0.12f ? ORGANS_ITEM_RESULT.EYEBROW_SPACING_NARROW : ORGANS_ITEM_RESULT.EYEBROW_SPACING_NORMAL);
        // eyes: size against the face, gap between the inner corners against an eye's width
        RectF leftEye = bounds(p, 71, 78);
        RectF rightEye = bounds(p, 79, 86);
        float eyeArea = leftEye.width() * leftEye.height() / (w * h);
        map.put(ORGANS_ITEM.ORGANS_ITEM_EYE_AREA, eyeArea > 0.012f ? ORGANS_ITEM_RESULT.EYE_LARGE
                : eyeArea < 0.006f ? ORGANS_ITEM_RESULT.EYE_SMALL : ORGANS_ITEM_RESULT.EYE_MEDIUM);
        float eyeGap = rightEye.left - leftEye.right;
        float eyeSpacing = leftEye.width() > 0 ? eyeGap / leftEye.width() : 0;
        map.put(ORGANS_ITEM.ORGANS_ITEM_EYE_SPACING, eyeSpacing > 1.15f ? ORGANS_ITEM_RESULT.EYE_SPACING_WIDE
                : eyeSpacing < 0.9f ? ORGANS_ITEM_RESULT.EYE_SPACING_NARROW : ORGANS_ITEM_RESULT.EYE_SPACING_NORMAL);
        // lips: height of the outer ring against its width; a lip peak when the top middle dips
        RectF lips = bounds(p, 51, 58);
        float lipRatio = lips.width() > 0 ? lips.height() / lips.width() : 0;
        map.put(ORGANS_ITEM.ORGANS_ITEM_LIPS_THICKNESS, lipRatio > 0.3f ? ORGANS_ITEM_RESULT.LIPS_THICK
                : lipRatio < 0.18f ? ORGANS_ITEM_RESULT.LIPS_THIN : ORGANS_ITEM_RESULT.LIPS_MEDIUM);
        map.put(ORGANS_ITEM.ORGANS_ITEM_LIPPEAK, p[53].y > Math.min(p[52].y, p[54].y)
                ? ORGANS_ITEM_RESULT.LIPPEAK_CLEAR : ORGANS_ITEM_RESULT.LIPPEAK_FLAT);
        // nose: the width of its base against the gap between the eyes
        float noseRatio = eyeGap > 0 ? bounds(p, 97, 105).width() / eyeGap : 0;
        map.put(ORGANS_ITEM.ORGANS_ITEM_NOSEWING, noseRatio > 1.1f ? ORGANS_ITEM_RESULT.NOSEWING_WIDE
                : noseRatio < 0.8f ? ORGANS_ITEM_RESULT.NOSEWING_NARROW : ORGANS_ITEM_RESULT.NOSEWING_NORMAL);
        // jaw line: widths at the cheekbones (4/28), the jaw (8/24) and near the chin (12/20)
        float cheekWidth = (p[28].x - p[4].x) / w;
        float jawWidth = (p[24].x - p[8].x) / w;
        float chinWidth = (p[20].x - p[12].x) / w;
        map.put(ORGANS_ITEM.ORGANS_ITEM_CHEEK, cheekWidth > 0.95f ? ORGANS_ITEM_RESULT.CHEEK_HIGH : ORGANS_ITEM_RESULT.CHEEK_FLAT);
        double chinAngle = Math.toDegrees(Math.abs(Math.atan2(p[12].y - p[16].y, p[12].x - p[16].x)
                - Math.atan2(p[20].y - p[16].y, p[20].x - p[16].x)));
        if (chinAngle > 180) {
            chinAngle = 360 - chinAngle;
        }
        map.put(ORGANS_ITEM.ORGANS_ITEM_CHIN, chinAngle < 120 ? ORGANS_ITEM_RESULT.CHIN_POINTED
                : jawWidth > 0 && chinWidth / jawWidth > 0.75f ? ORGANS_ITEM_RESULT.CHIN_SQUARE : ORGANS_ITEM_RESULT.CHIN_ROUND);
        float length = h / w;
        ORGANS_ITEM_RESULT shape;
        if (length > 1.45f) {
            shape = ORGANS_ITEM_RESULT.FACE_LONG;
        } else if (jawWidth > 0.85f) {
            shape = ORGANS_ITEM_RESULT.FACE_SQUARE;
        } else if (jawWidth > 0 && cheekWidth / jawWidth > 1.5f) {
            shape = ORGANS_ITEM_RESULT.FACE_HEART;
        } else if (length < 1.15f) {
            shape = ORGANS_ITEM_RESULT.FACE_ROUND;
        } else {
            shape = ORGANS_ITEM_RESULT.FACE_OVAL;
        }
        map.put(ORGANS_ITEM.ORGANS_ITEM_FACETYPE, shape);
        return map;
    }

    private static RectF bounds(PointF[] p, int from, int to) {
        RectF r = new RectF(p[from].x, p[from].y, p[from].x, p[from].y);
        for (int i = from + 1; i <= to; i++) {
            r.union(p[i].x, p[i].y);
        }
        return r;
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** Distance of p from the line through a and b. */
    private static float offLine(PointF p, PointF a, PointF b) {
        float len = distance(a, b);
        if (len == 0) {
            return distance(p, a);
        }
        return Math.abs((b.x - a.x) * (a.y - p.y) - (a.x - p.x) * (b.y - a.y)) / len;
    }

    private static int clamp(int v, int size) {
        return Math.max(0, Math.min(size - 1, v));
    }

    private static float luma(int c) {
        return 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
    }
}
