/*
 * An image view that takes touches only inside an optional rectangle. An ACTION_DOWN outside the
 * rectangle is consumed without reaching the base class. Inside the rectangle, or with no
 * rectangle set, touches get the normal handling.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RegionClickableImageView extends AppCompatImageView {
    private Rect clickableRegion;

    public RegionClickableImageView(Context context) {
        this(context, null);
    }

    public RegionClickableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (clickableRegion == null)
                    return super.onTouchEvent(event);
                final float x = event.getX();
                final float y = event.getY();
                // Edges count as inside. getX and getY are relative to this view, so the rectangle
                // must be in the view's own pixel space.
                if (x < clickableRegion.left || x > clickableRegion.right ||
                    y < clickableRegion.top || y > clickableRegion.bottom) {
                    // Returning true keeps the rest of the gesture coming to this view, but the
                    // base class never saw the down event.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * null restores normal handling. The Rect is kept by reference, so later changes to it take
     * effect.
     */
    public void setClickableRegion(Rect clickableRegion) {
        this.clickableRegion = clickableRegion;
    }
}
