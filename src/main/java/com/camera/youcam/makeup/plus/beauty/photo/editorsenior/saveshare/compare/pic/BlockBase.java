/*
 * Base for layout blocks: a mode plus a list of rects in canvas fractions, whose first entry
 * serves as the block's rect.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

import android.graphics.RectF;

import java.util.ArrayList;

public class BlockBase {
    protected final int fixedMode;
    protected int mode = 0;
    protected RectF rect = null;
    protected ArrayList<RectF> rects;
    protected boolean selected = false;

    public BlockBase(int i) {
        this.mode = i;
        // defaultMode runs inside the constructor, before any subclass field initializers have
        // run.
        this.fixedMode = defaultMode();
    }

    protected int defaultMode() {
        return 0;
    }

    protected void setMode(int i) {
        this.mode = i;
    }

    /**
     * A non-null list must hold at least one rect; a null list keeps the previous rect.
     */
    protected void setRects(ArrayList<RectF> arrayList) {
        this.rects = arrayList;
        if (this.rects != null) {
            this.rect = this.rects.get(0);
        }
    }

    /**
     * Picks the first listed rect lazily when no rect is cached yet.
     */
    public RectF getRect() {
        if (this.rect == null && this.rects != null) {
            this.rect = this.rects.get(0);
        }
        return this.rect;
    }
}
