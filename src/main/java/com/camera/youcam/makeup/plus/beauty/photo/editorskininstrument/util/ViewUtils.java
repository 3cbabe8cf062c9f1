/*
 * Helpers that tint a drawable and give a view a solid, filled background with rounded corners.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

public class ViewUtils {
    public static Drawable tintDrawable(Drawable drawable, int color) {
        // Callers must use the returned drawable, because wrap may return a different object and
        // the tint is set on that one.
        Drawable tintedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tintedDrawable, color);
        return tintedDrawable;
    }

    public static void setCornerBackground(View view, int color, float topLeft, float topRight,
                                           float bottomRight, float bottomLeft) {
        // RoundRectShape takes eight outer radii as x,y pairs clockwise from top-left, so each
        // corner's value appears twice to make it circular; the null inner rect leaves the shape
        // fully filled.
        RoundRectShape roundRectShape = new RoundRectShape(
                new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
                null, null);
        final ShapeDrawable backgroundDrawable = new ShapeDrawable(roundRectShape);
        backgroundDrawable.getPaint().setColor(color);
        backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    public static void setUniformBackground(View view, int color, int radius) {
        // The int radius widens to float for all four corners; for example, 8 gives eight radii of
        // 8f.
        setCornerBackground(view, color, radius, radius, radius, radius);
    }
}
