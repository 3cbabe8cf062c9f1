package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.content.Context;

/**
 * A decoration piece of the poster (logo, before and after labels), shown as its background.
 */
public class PiecesView extends BaseView {

    public PiecesView(Context context) {
        super(context);
    }
}
