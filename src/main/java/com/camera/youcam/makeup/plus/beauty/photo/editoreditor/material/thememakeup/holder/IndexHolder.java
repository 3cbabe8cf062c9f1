/*
 * Stores one int index, fixed when the object is constructed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
