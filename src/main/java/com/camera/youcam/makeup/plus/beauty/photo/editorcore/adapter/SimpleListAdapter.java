package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

import java.util.List;

/**
 * Adds nothing, so subclasses still supply getItemLayoutId and convert.
 */
public abstract class SimpleListAdapter<Type> extends BaseListAdapter<Type> {

    public SimpleListAdapter(List<Type> items) {
        super(items);
    }
}
