/*
 * Pairs a concrete with a selection flag for the manager grid. The flag starts false and changes
 * only through setSelected.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;

public class SelectableConcrete {

    private boolean selected;
    private CustomMakeupConcrete concrete;

    public SelectableConcrete(CustomMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public CustomMakeupConcrete getConcrete() {
        return concrete;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
