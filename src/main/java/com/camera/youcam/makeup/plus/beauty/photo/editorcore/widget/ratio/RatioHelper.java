/*
 * Computes measure specs that keep a view at a fixed width:height ratio for the view that owns it.
 * The owning view sends onMeasure here and implements MeasureCallback to expose its superclass
 * onMeasure. The helper may call it once to learn the free side and always calls it a final time
 * with the adjusted specs. The ratio and the side that drives it come from XML attributes and can
 * be changed later through setters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

public class RatioHelper {

    public static interface MeasureCallback {
        void callSuperOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
    }

    private MeasureCallback callback;
    private int ratioWidth;
    private int ratioHeight;
    private int dependSide = 0; //0--注重宽，1--注重高

    public RatioHelper(Context context, AttributeSet attrs, @NonNull MeasureCallback callback) {
        this.callback = callback;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        // Every attribute defaults to 0, and a ratio of 0 disables the adjustment.
        dependSide = ta.getInteger(R.styleable.RatioView_ratioDependSide, 0);
        ratioWidth = ta.getInteger(R.styleable.RatioView_ratioWidth, 0);
        ratioHeight = ta.getInteger(R.styleable.RatioView_ratioHeight, 0);
        ta.recycle();
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public int getDependSide() {
        return dependSide;
    }

    public void setDependSide(int dependSide) {
        this.dependSide = dependSide;
    }

    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    public void onMeasure(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // If either part of the ratio is not positive, the specs pass through unchanged.
        if (ratioWidth > 0 && ratioHeight > 0) {
            // Any value other than 0 is handled as height-driven.
            if (dependSide == 0) {
                // 指定 宽度，适配 高度
                float ratio = (float) ratioHeight / (float) ratioWidth;
                int width;

                if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
                    width = View.MeasureSpec.getSize(widthMeasureSpec);
                } else {
                    // 尝试获取 measuredWidth
                    callback.callSuperOnMeasure(widthMeasureSpec, heightMeasureSpec);
                    width = view.getMeasuredWidth();
                }

                // Example: a ratio of 4:3 with an exact width of 300 gives a height of (int)(0.75
                // × 300) = 225. The cast truncates any fraction.
                int height = (int) (ratio * width);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY);
            } else {
                // 指定高度，适配宽度
                float ratio = (float) ratioWidth / (float) ratioHeight;
                int height;
                if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
                    height = View.MeasureSpec.getSize(heightMeasureSpec);
                } else {
                    // 尝试获取 measuredHeight
                    callback.callSuperOnMeasure(widthMeasureSpec, heightMeasureSpec);
                    height = view.getMeasuredHeight();
                }

                // Example: a ratio of 16:9 with an exact height of 90 gives a width of
                // (int)(1.777… × 90) = 160.
                int width = (int) (ratio * height);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec
                        .EXACTLY);
            }
        }

        // This final call is what records the measured size, using the original spec for the
        // driving side and an EXACTLY spec for the other.
        callback.callSuperOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
