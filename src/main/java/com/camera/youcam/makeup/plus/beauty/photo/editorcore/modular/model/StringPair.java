/*
 * Mutable holder for two strings; hasContent is true when at least one value is non-null and
 * non-empty per TextUtils.isEmpty, so both unset or both zero-length give false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model;

import android.text.TextUtils;

public class StringPair {
    private String firstValue;

    private String secondValue;

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(firstValue) || !TextUtils.isEmpty(secondValue);
    }
}
