/*
 * A RelativeLayout whose measurement is handed to RatioHelper. It adds setters that change the
 * ratio or driving side at runtime and then trigger a new layout.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout implements RatioHelper.MeasureCallback {
    private RatioHelper ratioHelper;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioHelper = new RatioHelper(context, attrs, this);
    }

    /**
     * Exposes the superclass onMeasure for RatioHelper. Lint's direct-call warning is suppressed
     * on purpose.
     */
    @SuppressLint("WrongCall")
    @Override
    public void callSuperOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(int ratioWidth, int ratioHeight) {
        // Returns early on an unchanged ratio, so no layout pass is requested.
        if (ratioWidth == ratioHelper.getRatioWidth() && ratioHeight == ratioHelper.getRatioHeight()) {
            return;
        }
        ratioHelper.setRatio(ratioWidth, ratioHeight);
        // requestLayout makes the new ratio take effect on the next measure, and invalidate
        // redraws the view.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec);
    }

    public void setDependSide(int side) {
        // Side 0 drives from the width; any other value drives from the height.
        if (side == ratioHelper.getDependSide()) {
            return;
        }
        ratioHelper.setDependSide(side);
        requestLayout();
        invalidate();
    }
}
