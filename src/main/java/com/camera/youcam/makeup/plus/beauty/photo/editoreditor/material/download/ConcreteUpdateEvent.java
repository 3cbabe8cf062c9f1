/*
 * Carries a concrete through EventBus each time ConcreteDownloadTask changes its download state or
 * progress.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;

public class ConcreteUpdateEvent {
    private RecentMakeupConcrete concrete;

    public ConcreteUpdateEvent(RecentMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public RecentMakeupConcrete getConcrete() {
        return concrete;
    }
}
