package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

import android.view.LayoutInflater;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.step.ArrowParams;

/**
 * One tip of the user guide: the view it points at (by id inside the guide's container, or
 * directly), an optional second anchor the card is placed against, the card itself and where it
 * sits (gravity and margins as in UserGuideLayout.LayoutParams).
 */
public abstract class GuideStep {
    /** Card positions relative to the anchor (see UserGuideLayout.LayoutParams.gravity). */
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 4;
    public static final int BOTTOM = 8;
    public static final int CENTER = 16;

    private final int anchorId;
    private View anchorView;
    private int secondAnchorId;
    private View secondAnchorView;

    public GuideStep(int anchorId) {
        this.anchorId = anchorId;
    }

    public GuideStep(View anchorView) {
        this.anchorId = View.NO_ID;
        this.anchorView = anchorView;
    }

    /** The card shown for this step. */
    public abstract View inflate(LayoutInflater inflater);

    public int getAnchorId() {
        return anchorId;
    }

    public View getAnchorView() {
        return anchorView;
    }

    /** Places the card against another view than the highlighted one. */
    public GuideStep setSecondAnchor(int id) {
        this.secondAnchorId = id;
        return this;
    }

    public GuideStep setSecondAnchor(View view) {
        this.secondAnchorView = view;
        return this;
    }

    public boolean hasSecondAnchor() {
        return secondAnchorView != null || secondAnchorId != 0;
    }

    public int getSecondAnchorId() {
        return secondAnchorId;
    }

    public View getSecondAnchorView() {
        return secondAnchorView;
    }

    /** The highlight drawn around the anchor; null for the default rounded rectangle. */
    public Highlighter getPainter() {
        return null;
    }

    /** Below the anchor unless a step says otherwise. */
    public int getGravity() {
        return BOTTOM;
    }

    public int getLeftMargin() {
        return 0;
    }

    public int getTopMargin() {
        return 0;
    }

    public int getRightMargin() {
        return 0;
    }

    public int getBottomMargin() {
        return 0;
    }

    /** The card's distance from its anchor, on the side where it sits; negative overlaps the anchor. */
    public int getArrowOffset() {
        return 0;
    }

    /** Where the card's arrow points; null for none. */
    public ArrowParams getArrowParams() {
        return null;
    }

    /** Radius of the highlight's corners (or circle), in pixels; 0 keeps the painter's own. */
    public int getHighlightRadius() {
        return 0;
    }

    /** Moves the highlight off the anchor, in pixels. */
    public int getHighlightX() {
        return 0;
    }

    public int getHighlightY() {
        return 0;
    }

    /** Grows the highlight beyond the anchor on each side, in pixels. */
    public int getHighlightPadding() {
        return 0;
    }
}
