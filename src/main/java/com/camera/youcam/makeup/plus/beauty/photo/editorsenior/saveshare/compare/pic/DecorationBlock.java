/*
 * Layout block that also carries the drawable resource id drawn in its rect; its mode starts at
 * zero.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

public class DecorationBlock extends BlockBase {
    public String name = null;
    private int resId;
    private float scale = 0.0f;
    private int zOrder = 0;

    public DecorationBlock() {
        super(0);
    }

    public void setResId(int i) {
        this.resId = i;
    }

    public int getResId() {
        return this.resId;
    }
}
