/*
 * An ImageView whose measurement is handed to RatioHelper, so the XML ratio attributes fix its
 * aspect ratio.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RatioImageView extends ImageView implements RatioHelper.MeasureCallback {
    private RatioHelper ratioHelper;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioHelper = new RatioHelper(context, attrs, this);
    }

    /**
     * Lets RatioHelper reach the superclass onMeasure. Lint's warning about calling onMeasure
     * directly is suppressed because the helper must do exactly that.
     */
    @SuppressLint("WrongCall")
    @Override
    public void callSuperOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The helper always ends with callSuperOnMeasure, so the measured size is still set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ratioHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec);
    }
}
