/*
 * Highlight painter contract: inset a rect, erase the shape, then draw its outline.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface Highlighter {
    Rect insetRect(Rect rect);

    void drawClear(Canvas canvas, Rect targetRect);

    void draw(Canvas canvas, Rect targetRect);
}
