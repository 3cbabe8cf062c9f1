package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives an animator a "width" property for a view, set through its layout params.
 */
class AnimatorViewWrapper {
    private final View view;

    AnimatorViewWrapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
