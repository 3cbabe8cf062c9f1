/*
 * Event carrying the concrete whose download state or progress changed, posted on the default
 * EventBus by the download task; subscribers read it back through getConcrete.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;

public class ConcreteChangedEvent {
    private CustomMakeupConcrete concrete;

    public ConcreteChangedEvent(CustomMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public CustomMakeupConcrete getConcrete() {
        return concrete;
    }
}
