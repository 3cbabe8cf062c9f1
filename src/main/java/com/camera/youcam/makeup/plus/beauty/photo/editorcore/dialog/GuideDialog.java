/*
 * A tip bubble, built from a layout, shown in a PopupWindow beside an anchor view.
 * GuideDialogBuilder collects the layout, side, alignment, offset in dp, cancelability and colour.
 * build() inflates the layout, converts the offset to pixels and hands everything to the
 * constructor, which measures the content once. Each show method computes the bubble's top-left
 * corner from the anchor's window position and that measured size, then calls showAtLocation.
 * Tapping the content dismisses the bubble; tapping outside dismisses it only when it is
 * cancelable.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A one-time tip bubble shown next to a view. A tap on the bubble closes it; an outside tap closes
 * it only when cancelable.
 */
public class GuideDialog extends PopupWindow {
    /** Sides of the anchor the bubble can sit on. */
    public static final int ABOVE = 1;
    /**
     * Any side value other than LEFT, RIGHT or ABOVE is placed below the anchor.
     */
    public static final int BELOW = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    /** Horizontal alignment of the bubble with an anchor above or below it. */
    public static final int ALIGN_LEFT = 1;
    /**
     * Any align value other than ALIGN_LEFT or ALIGN_RIGHT centres the bubble.
     */
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;

    /**
     * Defaults used by showAt; the other show methods replace side and align per call, but
     * offsetPx always applies.
     */
    private final int side;
    private final int align;
    private final int offsetPx;

    GuideDialog(View content, int side, int align, int offsetPx, boolean cancelable) {
        // Not focusable, so key events stay with the window underneath.
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.side = side;
        this.align = align;
        this.offsetPx = offsetPx;
        // A transparent background leaves only the layout's own background, or the builder's
        // colour, visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches dismiss the popup only when cancelable.
        setOutsideTouchable(cancelable);
        setFocusable(false);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Measuring with UNSPECIFIED gives computePosition the content's natural size before the
        // popup is shown; without it the measured size would be 0 and the bubble would be placed
        // as if it had no size.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Top-left corner of the bubble in window coordinates for the anchor, side and alignment.
     */
    int[] computePosition(View anchor, int side, int align) {
        int[] location = new int[2];
        // Window coordinates match showAtLocation with NO_GRAVITY, which positions the popup in
        // the anchor's window.
        anchor.getLocationInWindow(location);
        int w = getContentView().getMeasuredWidth();
        int h = getContentView().getMeasuredHeight();
        int x;
        int y;
        if (side == LEFT || side == RIGHT) {
            // Example: anchor x 100, width 50, bubble width 80, offset 8. LEFT gives 100-80-8 =
            // 12; RIGHT gives 100+50+8 = 158.
            x = side == LEFT ? location[0] - w - offsetPx : location[0] + anchor.getWidth() + offsetPx;
            // Centres vertically on the anchor. Example: anchor y 300, height 40, bubble height 60
            // gives 300 + (-20)/2 = 290.
            y = location[1] + (anchor.getHeight() - h) / 2;
        } else {
            y = side == ABOVE ? location[1] - h - offsetPx : location[1] + anchor.getHeight() + offsetPx;
            if (align == ALIGN_LEFT) {
                x = location[0];
            } else if (align == ALIGN_RIGHT) {
                // Lines up the right edges of bubble and anchor.
                x = location[0] + anchor.getWidth() - w;
            } else {
                // Example: anchor x 100, width 50, bubble width 80 gives 100 + (-30)/2 = 85.
                x = location[0] + (anchor.getWidth() - w) / 2;
            }
        }
        return new int[]{x, y};
    }

    private void showWith(View anchor, int side, int align) {
        // An anchor that is not attached has no window token yet; the call then returns without
        // showing anything.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int[] xy = computePosition(anchor, side, align);
        showAtLocation(anchor, Gravity.NO_GRAVITY, xy[0], xy[1]);
    }

    /** Shows the bubble on the side and alignment the builder set. */
    public void showAt(View anchor) {
        showWith(anchor, side, align);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Always places the bubble below the anchor but keeps the builder's alignment; the
        // position is computed here rather than by PopupWindow's own drop-down logic.
        showWith(anchor, BELOW, align);
    }

    public void showCenterAligned(View anchor) {
        showWith(anchor, BELOW, ALIGN_CENTER);
    }

    public void showLeftAligned(View anchor) {
        showWith(anchor, BELOW, ALIGN_LEFT);
    }

    public static class GuideDialogBuilder {
        private final Context context;
        private int layoutId;
        /**
         * Defaults: below the anchor, centred, no gap, cancelable, and color null, which keeps the
         * layout's own background.
         */
        private int side = BELOW;
        private int align = ALIGN_CENTER;
        private int offsetDp;
        private boolean cancelable = true;
        private Integer color;

        public GuideDialogBuilder(Context context) {
            this.context = context;
        }

        public GuideDialogBuilder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public GuideDialogBuilder setLayoutId(int layoutId) {
            return setLayout(layoutId);
        }

        /** Side of the anchor: ABOVE, BELOW, LEFT or RIGHT. */
        public GuideDialogBuilder setGravity(int side) {
            this.side = side;
            return this;
        }

        public GuideDialogBuilder setPosition(int side) {
            return setGravity(side);
        }

        /**
         * Sets the side, exactly as setGravity does.
         */
        public GuideDialogBuilder setParentAlign(int side) {
            return setGravity(side);
        }

        /** Alignment with the anchor: ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT. */
        public GuideDialogBuilder setAlign(int align) {
            this.align = align;
            return this;
        }

        public GuideDialogBuilder setHorizontalAlign(int align) {
            return setAlign(align);
        }

        public GuideDialogBuilder setArrowLocation(int align) {
            return setAlign(align);
        }

        /**
         * Sets the alignment, exactly as setAlign does.
         */
        public GuideDialogBuilder setStyle(int align) {
            return setAlign(align);
        }

        /** Gap between anchor and bubble, in dp. */
        public GuideDialogBuilder setOffset(int offsetDp) {
            this.offsetDp = offsetDp;
            return this;
        }

        public GuideDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public GuideDialogBuilder setOutsideTouchable(boolean touchable) {
            return setCancelable(touchable);
        }

        /** Background colour of the bubble. */
        public GuideDialogBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public GuideDialog build() {
            // layoutId must be set before building. Inflating with no parent drops the root's
            // layout_ attributes; the popup wraps the content anyway.
            View content = LayoutInflater.from(context).inflate(layoutId, null);
            if (color != null) {
                // Replaces the root's background drawable with a flat colour.
                content.setBackgroundColor(color);
            }
            // Rounds dp to pixels half-up. Example: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
            int offsetPx = (int) (offsetDp * context.getResources().getDisplayMetrics().density + 0.5f);
            return new GuideDialog(content, side, align, offsetPx, cancelable);
        }

        public GuideDialog create() {
            return build();
        }
    }
}
