/*
 * A LinearLayout whose measurement is handed to RatioHelper, so the XML ratio attributes fix its
 * aspect ratio.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RatioLinearLayout extends LinearLayout implements RatioHelper.MeasureCallback {
    private RatioHelper ratioHelper;

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ratioHelper = new RatioHelper(context, attrs, this);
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

    /**
     * Children are measured inside the helper's callback, with the adjusted specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec);
    }

}
