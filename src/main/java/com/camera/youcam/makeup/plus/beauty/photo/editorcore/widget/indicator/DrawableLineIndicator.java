package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;

/**
 * The line indicator (LinePagerIndicator) under this name.
 */
public class DrawableLineIndicator extends LinePagerIndicator {

    public DrawableLineIndicator(Context context) {
        super(context);
    }
}
