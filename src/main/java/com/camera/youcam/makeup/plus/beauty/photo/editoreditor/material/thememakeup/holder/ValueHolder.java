/*
 * Holds one int in a public field that any holder of the reference can change in place.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder;

public class ValueHolder {

    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }
}
