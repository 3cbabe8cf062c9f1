package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The divider decoration, vertical unless told otherwise, with the last divider as an option.
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public void setDrawLastItem(boolean draw) {
        setShowLastDivider(draw);
    }
}
