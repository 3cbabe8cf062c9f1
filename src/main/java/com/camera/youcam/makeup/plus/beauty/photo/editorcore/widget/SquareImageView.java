/*
 * Measures as an ImageView using the width spec for both sides, then sets the height to the
 * measured width, so any height layout parameter is ignored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image as tall as it is wide.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
