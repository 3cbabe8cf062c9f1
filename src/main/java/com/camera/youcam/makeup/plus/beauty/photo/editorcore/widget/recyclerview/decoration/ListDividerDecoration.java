package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration;

import android.content.Context;

/**
 * Dividers between the items of a list only (none after the last).
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
        setShowLastDivider(false);
    }
}
