package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Something drawn over a makeup view's picture that also sees the view's touches.
 */
public abstract class MakeupLayer<V extends BeautyMakeupBaseView> {
    private final V view;

    public MakeupLayer(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public abstract void onDraw(Canvas canvas);

    public abstract void onTouchEvent(MotionEvent event);
}
