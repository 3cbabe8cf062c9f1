/*
 * Decides by ray casting whether a point lies inside a closed polygon, and moves a point found
 * outside horizontally onto the nearest edge crossing at its height.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin.widget;

import android.graphics.PointF;
import android.util.Log;

public class GeometryUtil {
    // Ray casting test; a point outside the polygon is moved onto the nearest crossed edge
    public static boolean isPointInPolygon(PointF[] polygon, PointF p) {
        long start = System.currentTimeMillis();
        int rx = 0, ry = 0;
        float dx = Integer.MAX_VALUE, dy = Integer.MAX_VALUE;
        // j runs one ahead of i, so the last vertex joins back to the first.
        for (int j = 0, i = 0; i < polygon.length; i++) {
            PointF p1 = polygon[i];
            PointF p2 = polygon[++j % polygon.length];

            // Horizontal edges are skipped, and the half-open y range counts a shared vertex only
            // once.
            if (p1.y == p2.y) continue;
            if (p.y < Math.min(p1.y, p2.y)) continue;
            if (p.y >= Math.max(p1.y, p2.y)) continue;

            float x = (p.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
            if (x > p.x) rx++;
            if (Math.abs(x - p.x) < Math.abs(dx)) dx = x - p.x;

            float y = (p.x - p1.x) * (p2.y - p1.y) / (p2.x - p1.x) + p1.y;
            if (y > p.y) ry++;
            if (Math.abs(y - p.y) < Math.abs(dy)) dy = y - p.y;
        }

        if (rx % 2 == 0) {
            // Unit square, p = (2, 0.5): the crossings are at x = 1 and x = 0, none right of p, so
            // rx = 0 and p.x moves by dx = -1 to 1.
            if (dx != Integer.MAX_VALUE) p.x += dx;
        } else if (ry % 2 == 0) {
            p.y += dy;
        } else if (rx % 2 == 0 && ry % 2 == 0) {
            p.set(0, 0);
        }

        Log.d("GeometryUtil", "Time: " + (System.currentTimeMillis() - start) + "ms");

        return rx % 2 == 1;
    }
}
