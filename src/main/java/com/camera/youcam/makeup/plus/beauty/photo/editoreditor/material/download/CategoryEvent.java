/*
 * Carries a ThemeMakeupCategory through the default EventBus so subscribers can read its current
 * download state and progress after a download task changes it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;

public class CategoryEvent {

    private ThemeMakeupCategory category;

    public CategoryEvent(ThemeMakeupCategory category) {
        this.category = category;
    }

    public ThemeMakeupCategory getCategory() {
        return category;
    }
}
