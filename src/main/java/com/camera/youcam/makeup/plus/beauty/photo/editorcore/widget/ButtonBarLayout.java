/*
 * Lays out a bar of buttons in a row and, when stacking is allowed, switches to a vertical stack
 * once the row is measured too small for the width it is offered. onMeasure detects that state on
 * a first pass and then measures again with the real spec. It returns to a row only when the
 * offered width grows. setStacked changes orientation, gravity and spacer visibility together and
 * reverses the child order each time it runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

public class ButtonBarLayout extends LinearLayout {
    private boolean allowStacking;
    /**
     * Starts at -1 so the first measure always counts as a width increase.
     */
    private int lastWidth = -1;

    public ButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonBarLayout);
        this.allowStacking = a.getBoolean(R.styleable.ButtonBarLayout_allowStacking, false);
        a.recycle();
    }

    private boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    private void setStacked(boolean stacked) {
        setOrientation(stacked ? VERTICAL : HORIZONTAL);
        setGravity(stacked ? Gravity.RIGHT : Gravity.BOTTOM);
        View spacer = this.findViewById(R.id.spacer);
        if (spacer != null) {
            spacer.setVisibility(stacked ? View.GONE : View.INVISIBLE);
        }

        // Brings every child except the last to the front, from the second-to-last down to the
        // first, which reverses the order: children A,B,C become C,B,A.
        for (int i = this.getChildCount() - 2; i >= 0; --i) {
            this.bringChildToFront(this.getChildAt(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (this.allowStacking) {
            // A wider offer than last time makes a stacked bar try a row again; when stacking is
            // disallowed lastWidth is not tracked.
            if (measuredWidth > this.lastWidth && this.isVertical()) {
                this.setStacked(false);
            }

            this.lastWidth = measuredWidth;
        }

        int firstPassWidthMeasureSpec = widthMeasureSpec;
        boolean needsRemeasure = false;
        // An EXACTLY width would force the row to fit, so the first pass uses AT_MOST at the same
        // size, which lets LinearLayout report MEASURED_STATE_TOO_SMALL. A second pass with the
        // original spec then sets the final size.
        if (!this.isVertical() && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            firstPassWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST);
            needsRemeasure = true;
        }

        super.onMeasure(firstPassWidthMeasureSpec, heightMeasureSpec);
        if (this.allowStacking && !this.isVertical()) {
            boolean isStack = (ViewCompat.getMeasuredWidthAndState(this) & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL;
            if (isStack) {
                this.setStacked(true);
                needsRemeasure = true;
            }
        }

        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setAllowStacking(boolean allowStacking) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking;
            // Turning stacking off while stacked puts the row back at once instead of waiting for
            // a wider measure.
            if (!this.allowStacking && this.getOrientation() == VERTICAL) {
                this.setStacked(false);
            }

            this.requestLayout();
        }
    }
}
