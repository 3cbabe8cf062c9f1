/*
 * A RelativeLayout that bypasses the normal relative rules during layout and places each visible
 * child from a comma-separated String tag holding x, y, width and height. initScale turns those
 * tag units into pixels, dividing a_2.d by 750 and a_2.c by 1334 for the context. onLayout applies
 * these ratios on every pass, and it never lays out children that have no tag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meitu.library.util.c.a_2;

public class AutoLayoutViewGroup extends RelativeLayout {

    private double baseScale = 0d;

    private double heightScale = 0d;

    private double widthScale = 0d;

    public AutoLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScale();
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScale();
    }

    private void initScale() {
        // Computed once at construction, so the ratios do not change for the life of the view.
        widthScale = a_2.d(getContext()) / 750d;
        heightScale = a_2.c(getContext()) / 1334d;
        // Because baseScale equals widthScale, the offset term based on the absolute difference of
        // the two is zero, and every coordinate and size scales by widthScale.
        baseScale = widthScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed on every layout pass.
        {
            View childView;
            int childCount = this.getChildCount();
            for (int index = 0; index < childCount; ++index) {
                childView = this.getChildAt(index);
                if (childView.getVisibility() != View.GONE) {
                    // The tag must be a String holding at least four comma-separated integers.
                    // Example: "10,20,100,50" with widthScale 1.44 gives x 14, y 28, right 158 and
                    // bottom 100.
                    String pos = (String) childView.getTag();
                    if (pos != null) {
                        String[] attr = pos.split(",");
                        int x = (int) (Integer.valueOf(attr[0]) * widthScale + Integer.valueOf(attr[2]) * Math.abs(widthScale - baseScale) / 2d);
                        // Adds a 50-pixel horizontal shift when a_2.c() returns that exact model
                        // string.
                        if ("Nexus 10".equals(a_2.c())) {
                            x += 50;
                        }
                        int y = (int) (Integer.valueOf(attr[1]) * baseScale);
                        childView.layout(x, y, x + (int) (Integer.valueOf(attr[2]) * baseScale), y + (int) (Integer.valueOf(attr[3]) * baseScale));
                    }
                }
            }
        }
    }
}
