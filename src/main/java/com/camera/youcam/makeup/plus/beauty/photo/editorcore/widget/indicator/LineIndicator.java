package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;

/**
 * The line indicator (LinePagerIndicator) under this name.
 */
public class LineIndicator extends LinePagerIndicator {

    public LineIndicator(Context context) {
        super(context);
    }
}
