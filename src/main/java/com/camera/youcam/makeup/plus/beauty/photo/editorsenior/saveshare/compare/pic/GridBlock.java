/*
 * Picture block with a content rect that places the picture inside the block, in fractions of the
 * block's width and height.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.RectF;

public class GridBlock extends BlockBase {
    private RectF contentRect = null;
    private int index = 0;
    private String label = null;

    public GridBlock() {
        super(0);
    }

    protected void setContentRect(RectF rectF) {
        this.contentRect = rectF;
    }

    public RectF getContentRect() {
        return this.contentRect;
    }
}
