package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;

/**
 * The tab strip of the report pages (an IndicatorNavigator).
 */
public class TabNavigator extends IndicatorNavigator {

    public TabNavigator(Context context) {
        super(context);
    }
}
