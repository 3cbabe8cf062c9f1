/*
 * Holds one selectable material: a ThemeMakeupConcrete, its selected flag and the
 * MaterialCategoryItem it reports selection changes to.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;

/**
 * 单个素材实体
 */

public class MaterialItem {

    private ThemeMakeupConcrete concrete;
    private MaterialCategoryItem callback;
    private boolean selected;

    public void setConcrete(ThemeMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    public void setCallback(MaterialCategoryItem callback) {
        this.callback = callback;
    }

    /**
     * The early return means selectOne and deselectOne fire only on a real change, so setting the
     * same value twice never counts twice.
     */
    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        // 同步父项的状态
        if (callback != null) {
            if (selected) {
                callback.selectOne();
            } else {
                callback.deselectOne();
            }
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public ThemeMakeupConcrete getConcrete() {
        return concrete;
    }

    /**
     * Puts the material back to a not-downloaded state: download state INIT, status 0, delete flag
     * set and favorite cleared. With no concrete set, it does nothing.
     */
    public void resetDownload() {
        if (concrete == null) {
            return;
        }
        DownloadStates.setState(concrete, DownloadState.INIT);
        concrete.setDownloadStatus(0);
        concrete.setDeleteFlag(true);
        concrete.setIsFavorite(false);
    }
}
