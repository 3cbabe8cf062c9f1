package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

/**
 * Adapter hooks: choose a layout id per view type, then bind one item's row.
 */
public interface ItemConverter<Type> {
    int getItemLayoutId(int viewType);
    void convert(ViewHolderHelper helper, int position, Type item);
}
