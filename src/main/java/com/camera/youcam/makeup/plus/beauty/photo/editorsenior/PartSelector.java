package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.PartItemBean;

public class PartSelector {

    /**
     * Reports the materials loaded for a part, and a material this version cannot show.
     */
    public interface PartSelectListener {

        void showVersionUpdateTip();

        void onPartItemLoaded(PartItemBean partItemBean);

    }
}
