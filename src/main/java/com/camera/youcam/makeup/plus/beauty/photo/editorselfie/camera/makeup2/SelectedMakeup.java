/*
 * Process-wide record of the selected makeup item, which is a theme material, a custom concrete or
 * a theme concrete. Each setter clears the other two fields, so at most one of them is non-null at
 * a time. Each isSelected check compares by reference and also requires the item's download state
 * to be FINISH.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;

public class SelectedMakeup {

    private ThemeMakeupMaterial material;
    private CustomMakeupConcrete customConcrete;
    private ThemeMakeupConcrete concrete;

    private static SelectedMakeup instance;

    private SelectedMakeup() {
    }

    /**
     * The instance is created on the first call, and later calls return that same instance.
     */
    public static SelectedMakeup getInstance() {
        if (instance == null) {
            instance = new SelectedMakeup();
        }
        return instance;
    }


    public void setCustomConcrete(CustomMakeupConcrete customConcrete) {
        this.customConcrete = customConcrete;
        this.concrete = null;
        this.material = null;
    }

    public void setConcrete(ThemeMakeupConcrete concrete) {
        this.concrete = concrete;
        this.customConcrete = null;
        this.material = null;
    }

    public void setMaterial(ThemeMakeupMaterial material) {
        this.material = material;
        this.concrete = null;
        this.customConcrete = null;
    }


    /**
     * After this call, every isSelected check returns false.
     */
    public void clear() {
        this.material = null;
        this.customConcrete = null;
        this.concrete = null;
    }

    /**
     * An equal but distinct object does not count as selected. A selected item that has not
     * finished downloading also reads as not selected.
     */
    public boolean isSelectedCustomConcrete(CustomMakeupConcrete concrete) {
        return concrete != null && customConcrete != null &&
                concrete == customConcrete &&
                DownloadStates.getState(concrete) == DownloadState.FINISH;
    }

    public boolean isSelectedConcrete(ThemeMakeupConcrete concrete) {
        return concrete != null && this.concrete != null &&
                this.concrete == concrete &&
                DownloadStates.getState(concrete) == DownloadState.FINISH;
    }

    public boolean isSelectedMaterial(ThemeMakeupMaterial material) {
        return material != null && this.material != null &&
                this.material == material &&
                DownloadStates.getState(material) == DownloadState.FINISH;
    }
}
