/*
 * Wraps one ThemeMakeupConcrete that is set in the constructor and, with no setter, is never
 * replaced.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

public class ConcreteHolder {
    private ThemeMakeupConcrete concrete;

    public ConcreteHolder(ThemeMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public ThemeMakeupConcrete getConcrete() {
        return concrete;
    }
}
