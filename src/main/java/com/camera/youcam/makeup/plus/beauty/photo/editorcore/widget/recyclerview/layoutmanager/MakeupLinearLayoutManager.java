package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager;

import android.content.Context;

/**
 * The lists' layout: vertical (a caller may turn it), with slow smooth scrolls.
 */
public class MakeupLinearLayoutManager extends MTLinearLayoutManager {

    public MakeupLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setMillisecondsPerInch(200f);
    }
}
