/*
 * Gives a view a rounded background that casts a blurred shadow. applyShadow first switches the
 * view to a software layer, where a paint shadow layer on a shape is drawn, and then installs a
 * ShadowDrawable. The drawable keeps the corner radius, blur and offsets. Its paint carries the
 * fill colour and the shadow layer. On each draw it shrinks its bounds and shifts them so that
 * both the shape and its shadow stay inside the view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a view a rounded background that casts a soft shadow.
 */
public class ViewShadowHelper {

    /**
     * Background colour and corner radius, shadow colour and blur radius, and the shadow's x and
     * y offsets (pixels). The rounded shape is inset by the blur radius so the shadow fits.
     */
    public static void applyShadow(View view, int bgColor, int radius, int shadowColor, int shadowSize, int offsetX, int offsetY) {
        // A null view is ignored, and nothing is changed.
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, radius, shadowColor, shadowSize, offsetX, offsetY));
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int radius;
        private final int shadowSize;
        private final int offsetX;
        private final int offsetY;

        ShadowDrawable(int bgColor, int radius, int shadowColor, int shadowSize, int offsetX, int offsetY) {
            this.radius = radius;
            this.shadowSize = shadowSize;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            // A bgColor of 0 becomes an almost transparent white, so the shape paint is never
            // fully transparent while the shape itself still shows no visible colour.
            paint.setColor(bgColor == 0 ? 0x01ffffff : bgColor);
            paint.setShadowLayer(shadowSize, offsetX, offsetY, shadowColor);
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            // Example: bounds 0,0,200,100 with shadowSize 10 and offset (0,4). The inset gives
            // 10,10,190,90, and the offset moves it to 10,6,190,86. The shadow, moved 4 px down,
            // then centres on 10,10,190,90 with a 10 px blur, which stays within the bounds.
            rect.inset(shadowSize, shadowSize);
            rect.offset(-offsetX, -offsetY);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the rounded corners and the blurred shadow leave see-through
            // pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
