package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.util.List;

/**
 * Reply of the model list request; code 1 means success, data lists the models by version range.
 */
public class ResultModelBean extends BaseBean {
    private int code;
    private List<ModelBean> data;

    public int getCode() {
        return code;
    }

    public List<ModelBean> getData() {
        return data;
    }
}
