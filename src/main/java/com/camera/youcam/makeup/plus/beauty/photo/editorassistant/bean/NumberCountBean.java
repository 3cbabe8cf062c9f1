package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * A count the analysis found (acne, blackheads, spots), sent as {"number": n}.
 */
public class NumberCountBean extends BaseBean {
    private int number;

    public NumberCountBean(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
