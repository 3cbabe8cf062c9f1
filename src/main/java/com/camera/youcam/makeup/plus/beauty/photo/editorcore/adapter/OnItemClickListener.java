package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

import android.view.View;

/**
 * A tap on a list item, with the item's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
