package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.PartItemBean;

public class PartSelector {

    /**
     * Reports when a part is picked and when all part selections are reset.
     */
    public interface PartSelectListener {

        void onPartsReset();

        void onPartSelected(PartItemBean partItemBean);

    }
}
