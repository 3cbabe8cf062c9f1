/*
 * Pairs a position string with an untyped result that callers must cast to whatever type they
 * stored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class AnalysisNativeResult extends BaseBean {
    private String position;
    /**
     * Typed as Object, so the compiler cannot check any cast a reader makes.
     */
    private Object result;

    public String getPosition() {
        return position;
    }

    public Object getResult() {
        return result;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
