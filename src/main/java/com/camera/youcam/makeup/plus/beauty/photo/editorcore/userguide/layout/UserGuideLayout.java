/*
 * Overlay container that dims its whole area and places guide cards around target rectangles.
 * addGuide stores a GuideInfo as each child's view tag. onMeasure measures the children with the
 * parent's specs, and onLayout reads each tag and positions the child around its anchor by
 * LayoutParams gravity and margins. onDraw paints the mask in an offscreen layer, lets each
 * painter clear its rect there, and then draws highlight frames on top. Layout skips children
 * lacking a GuideInfo tag, a painter or a non-empty anchor, and drawing skips those lacking a tag
 * or painter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class UserGuideLayout extends ViewGroup {
    /** 遮罩颜色。 */
    private int maskColor;
    /**
     * Scratch rectangle reused for every child in onLayout; it is emptied before each child so no
     * coordinates carry over from the previous one.
     */
    private Rect childRect = new Rect();

    public UserGuideLayout(Context context) {
        super(context);
        initView();
    }

    public UserGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // ViewGroup skips onDraw by default; clearing that flag is what lets drawMask run at all.
        setWillNotDraw(false);
    }

    /**
     * 将帮助信息卡片添加到新手引导层准备显示。
     *
     * @param guideInfo    用于此子view绘制高亮框的绘制器painter和此子view的anchor锚点。
     */
    public void addGuide(View child,
                         ViewGroup.LayoutParams params,
                         GuideInfo guideInfo) {
        // The tag is the only link between a child and its GuideInfo: onLayout and drawMask read
        // it back, so replacing the child's tag later drops it from guide layout and drawing.
        child.setTag(guideInfo);
        // params should be this class's LayoutParams, because onLayout casts every child's params
        // to that type.
        addView(child, params);
    }

    private void drawMask(Canvas canvas){
        // Before the first measure pass the size is 0, so nothing is drawn rather than saving a
        // layer with empty bounds.
        if(getMeasuredWidth() == 0 || getMeasuredHeight() == 0){
            return;
        }

        // 添加镂空图层。
        int saveFlags = Canvas.ALL_SAVE_FLAG;
        // The mask and the holes go into an offscreen layer, so whatever drawClear does changes
        // only mask pixels; restoreToCount then composites the finished layer onto the canvas in
        // one step.
        int saveCount = canvas.saveLayer(0, 0,
                getMeasuredWidth(), getMeasuredHeight(), null, saveFlags);

        // 绘制遮罩层。
        canvas.drawColor(maskColor);
        int childCount = getChildCount();
        // 绘制镂空区域，用于显示被帮助的控件。
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            Object tag = child.getTag();
            if (tag instanceof GuideInfo) {
                GuideInfo guideInfo = (GuideInfo) tag;
                if (guideInfo.painter != null) {
                    guideInfo.painter.drawClear(canvas, guideInfo.rect);
                }
            }
        }

        // 恢复图层。
        canvas.restoreToCount(saveCount);

        // 绘制高亮框。
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            Object tag = child.getTag();
            if (tag instanceof GuideInfo) {
                GuideInfo guideInfo = (GuideInfo) tag;
                if (guideInfo.painter != null) {
                    // Frames are drawn after restoreToCount, directly on the view canvas, so they
                    // sit above the mask and are untouched by the hole clearing.
                    guideInfo.painter.draw(canvas, guideInfo.rect);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // onDraw runs before the children are dispatched, so the guide cards appear on top of the
        // dimmed layer.
        drawMask(canvas);
    }

    /**
     * 竖向layout。
     * @param childGravity 32 顶部对齐，64 底部对齐，其他居中
     * @param outRect dest
     * @param anchor 锚点
     */
    private void layoutVertical(View child, int childGravity, Rect outRect, Rect anchor) {
        // Sets only top and bottom of outRect; left and right have already been set by the caller.
        switch (childGravity) {
            case 64:
                // Gravity 64 puts the child's bottom edge on the anchor's bottom edge, growing
                // upward by the measured height.
                outRect.bottom = anchor.bottom;
                outRect.top = outRect.bottom - child.getMeasuredHeight();
                break;
            case 32:
                outRect.top = anchor.top;
                outRect.bottom = outRect.top + child.getMeasuredHeight();
                break;
            default:
                // Centre case example: anchor top 100 and height 200 with child height 50 give top
                // (200-50)>>1 = 75 and bottom 250>>1 = 125, and the offset by 100 then makes
                // 175..225.
                outRect.top = (anchor.height() - child.getMeasuredHeight()) >> 1;
                outRect.bottom = (anchor.height() + child.getMeasuredHeight()) >> 1;
                outRect.offset(0, anchor.top);
                return;
        }

        outRect.offset(0, 0);
    }

    /**
     * 横向layout。
     * @param childGravity 32 左对齐，64 右对齐，其他居中
     * @param outRect      dest
     * @param anchor       锚点
     */
    private void layoutHorizontal(View child, int childGravity, Rect outRect, Rect anchor) {
        // Mirror of layoutVertical on the x axis: sets only left and right, with 32 aligning left
        // edges and 64 aligning right edges.
        switch (childGravity) {
            case 64:
                outRect.right = anchor.right;
                outRect.left = outRect.right - child.getMeasuredWidth();
                break;
            case 32:
                outRect.left = anchor.left;
                outRect.right = outRect.left + child.getMeasuredWidth();
                break;
            default:
                // Centre case example: anchor left 40 and width 300 with child width 100 give left
                // 100 and right 200, shifted by 40 to 140..240.
                outRect.left = (anchor.width() - child.getMeasuredWidth()) >> 1;
                outRect.right = (anchor.width() + child.getMeasuredWidth()) >> 1;
                outRect.offset(anchor.left, 0);
                return;
        }

        outRect.offset(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The l, t, r and b arguments are not used; anchor coordinates go straight into
        // child.layout, so they are treated as coordinates in this layout's own space.
        int count = getChildCount();

        LayoutParams params;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            
            // The cast requires every child to carry this class's LayoutParams.
            params = (LayoutParams) child.getLayoutParams();
            if (params == null) {
                continue;
            }
            
            GuideInfo guideInfo;
            Object tag = child.getTag();
            if (tag instanceof GuideInfo) {
                guideInfo = (GuideInfo) tag;
                if (guideInfo.painter == null
                        || guideInfo.anchor == null
                        || guideInfo.anchor.isEmpty()) {
                    continue;
                }
            } else {
                continue;
            }

            // Placement is computed against the rectangle returned by the painter's insetRect, not
            // against the raw anchor.
            Rect anchor = guideInfo.painter.insetRect(guideInfo.anchor);

            childRect.setEmpty();

            // The low five bits choose the side and bits 0x60 choose alignment along it; for
            // example gravity 4|32 = 36 gives side 4 and alignment 32, a card right of the target
            // with its top on the target's top.
            int grivaty = params.gravity & 0x1f;
            int vgrivaty = params.gravity & 0x60;

            switch (grivaty) {
                case 4:
                    // 在帮助目标右侧。
                    childRect.left = anchor.right;
                    // Example: anchor right 500 and measured width 120 give left 500 and right
                    // 620.
                    childRect.right = childRect.left + child.getMeasuredWidth();
                    layoutVertical(child, vgrivaty, childRect, anchor);
                    break;
                case 1:
                    // 在帮助目标左侧。
                    childRect.right = anchor.left;
                    childRect.left = childRect.right - child.getMeasuredWidth();
                    layoutVertical(child, vgrivaty, childRect, anchor);
                    break;
                case 2:
                    // 在帮助目标顶部。
                    childRect.bottom = anchor.top;
                    childRect.top = childRect.bottom - child.getMeasuredHeight();
                    layoutHorizontal(child, vgrivaty, childRect, anchor);
                    break;
                case 8:
                    // 在帮助目标底部。
                    childRect.top = anchor.bottom;
                    childRect.bottom = childRect.top + child.getMeasuredHeight();
                    layoutHorizontal(child, vgrivaty, childRect, anchor);
                    break;
                case 16:
                    // 在帮助目标中间。
                    childRect.left = (anchor.width() - child.getMeasuredWidth()) >> 1;
                    childRect.right = (anchor.width() + child.getMeasuredWidth()) >> 1;
                    childRect.top = (anchor.height() - child.getMeasuredHeight()) >> 1;
                    childRect.bottom = (anchor.height() + child.getMeasuredHeight()) >> 1;
                    childRect.offset(anchor.left, anchor.top);
                    break;
                case 18:
                    // 在帮助目标顶部，左对齐。
                    childRect.left = anchor.left;
                    childRect.right = childRect.left + child.getMeasuredWidth();
                    childRect.bottom = anchor.top;
                    childRect.top = childRect.bottom - child.getMeasuredHeight();
                    break;
                // Any other side code leaves childRect empty, so the child is laid out with zero
                // size at the margin offset.
                default:
                    break;
            }

            // Margins shift the card rather than add space: leftMargin 10 and rightMargin 4 move
            // it 6 px right, and bottomMargin 8 with topMargin 0 moves it 8 px up.
            int dx = params.leftMargin - params.rightMargin;
            int dy = params.topMargin - params.bottomMargin;
            childRect.offset(dx, dy);

            child.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sizes this view from the specs alone; the children are measured
        // afterwards so that onLayout can read their sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            // Each child is measured against the parent's full specs; the getMeasuredWidth and
            // getMeasuredHeight calls in onLayout depend on this.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the colour for the next onDraw; nothing here calls invalidate.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Adds the gravity code read by onLayout to the margins; it defaults to 16, which centres the
     * card inside its target.
     */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * 此layout在帮助目标的区域。默认的在目标中间。
         * 低5位：1 左侧，2 顶部，4 右侧，8 底部，16 中间，18 顶部左对齐；
         * 与32、64组合设置对齐方式。
         */
        public int gravity = 16;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
