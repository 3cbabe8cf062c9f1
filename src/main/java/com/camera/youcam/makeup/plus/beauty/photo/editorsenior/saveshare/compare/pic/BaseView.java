package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.content.Context;
import android.view.View;

/**
 * A view of the poster. A plain one has no picture of its own to bind.
 */
public class BaseView extends View implements PosterElement {

    public BaseView(Context context) {
        super(context);
    }

    @Override
    public void bind() {
        invalidate();
    }

    @Override
    public MetaInfo getMetaInfo() {
        return null;
    }

    @Override
    public void unbind() {
    }
}
