/*
 * Carries one guide card's data and is stored as the card view's tag; layout places the card from
 * anchor, and drawing passes rect to painter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.layout;

import android.graphics.Rect;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.Highlighter;

public class GuideInfo {
    /** 此子view的锚点，即被帮助显示的对象。 */
    public Rect anchor;
    /**
     * Drawing uses this rect, while layout uses anchor; UserGuideLayout never writes it, so the
     * caller supplies it.
     */
    public Rect rect;
    /** 绘制器，用于于此子view绘制高亮框和根据帮助目标锚点绘制镂空区域。 */
    public Highlighter painter;
}
