package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;
import android.graphics.Rect;

/**
 * A drawable indicator whose rect subclasses adjust in terms of the page being left and the page
 * being entered.
 */
public class DrawablePagerIndicator extends LinePagerIndicator {

    public DrawablePagerIndicator(Context context) {
        super(context);
    }

    /**
     * fromIndex is left by leavePer, toIndex entered by enterPer; lastViewType tells that the
     * drag goes left to right.
     */
    public void adjustIndicatorRect(int fromIndex, float leavePer, int toIndex, float enterPer, Rect out, boolean lastViewType) {
    }

    @Override
    protected void onAdjustRect(int position, float positionOffset, int positionOffsetPixels,
                                float currentPositionOffset, Rect rect, boolean isLeftToRight) {
        adjustIndicatorRect(position, positionOffset, position + 1, positionOffset, rect, isLeftToRight);
    }
}
