package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager;

import android.content.Context;

/**
 * The editing panels' list layout: horizontal, with slow smooth scrolls.
 */
public class MakeupLinearLayoutManager extends MTLinearLayoutManager {

    public MakeupLinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        setMillisecondsPerInch(200f);
    }
}
