/*
 * Holds an int named has and a float named number, set together by the constructor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class SensitiveBean extends BaseBean{
    /**
     * This is an int, not a boolean, so the bean accepts any integer.
     */
    private int has;
    private float number;

    public SensitiveBean(int has, float number) {
        this.has = has;
        this.number = number;
    }

    public int getHas() {
        return has;
    }

    public float getNumber() {
        return number;
    }

    public void setHas(int has) {
        this.has = has;
    }

    public void setNumber(float number) {
        this.number = number;
    }
}
