package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A bar at the bottom of a screen with the same parts as the top bar; its right button (the
 * screen's action) is shown from the start.
 */
public class BottomBarView extends MDTopBarView {

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRightButtonVisibility(true);
        setShadowEnabled(false);
    }
}
