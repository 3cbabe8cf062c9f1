package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;

/**
 * The line indicator (LinePagerIndicator) under this name.
 */
public class TabLineIndicator extends LinePagerIndicator {

    public TabLineIndicator(Context context) {
        super(context);
    }
}
