package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer;

/**
 * A makeup layer that works on any makeup view.
 */
public abstract class BaseMakeupLayer extends MakeupLayer<BeautyMakeupBaseView> {

    public BaseMakeupLayer(BeautyMakeupBaseView baseView) {
        super(baseView);
    }

    public BeautyMakeupBaseView getBaseView() {
        return getView();
    }
}
