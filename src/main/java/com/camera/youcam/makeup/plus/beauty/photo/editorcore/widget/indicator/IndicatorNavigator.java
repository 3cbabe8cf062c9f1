/*
 * Builds a row of title views from a CommonNavigatorAdapter and layers the adapter's indicator
 * view beneath them, then keeps both in step with a pager through the IPagerNavigator callbacks.
 * build() discards and recreates every child view whenever the adapter, its data or adjust mode
 * changes. onLayout then measures each title into the shared positions list, which is handed to
 * the indicator by reference. Page-scroll callbacks slide the indicator and report leave and enter
 * progress to the two neighbouring titles. Page selection flips the titles' selected state, moves
 * the indicator and scrolls the row so the chosen title is visible.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip: one title view per page from the adapter, in a row that scrolls when it is wider
 * than the strip (or shares the width in adjust mode), with the adapter's indicator drawn under
 * the titles. Selection moves the indicator and tells every title whether it is selected.
 */
public class IndicatorNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * Null in adjust mode, where the row never scrolls; scrollToTitle checks for this before doing
     * anything.
     */
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /**
     * Filled in onLayout with one entry per title child, in child order; the same list object is
     * passed to the indicator, so it sees each refill.
     */
    private final List<PositionData> positions = new ArrayList<>();
    private boolean adjustMode;
    private boolean followTouch = true;
    private boolean previewAdjacentTitle;
    /**
     * Index of the selected title; build() uses it to mark which title starts selected, and the
     * data observer keeps it inside the adapter's range.
     */
    private int selectedIndex;
    /**
     * Last pager scroll state; onLayout only auto-scrolls the row while this is idle, so a
     * relayout during a drag does not fight the user.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Shrunk data could leave the selection past the end; e.g. selection 4 with 3 items
            // becomes 2, and with 0 items it becomes 0.
            if (selectedIndex >= count()) {
                selectedIndex = Math.max(0, count() - 1);
            }
            build();
        }
    };

    public IndicatorNavigator(Context context) {
        super(context);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again would otherwise rebuild every view for nothing.
        if (this.adapter == adapter) {
            return;
        }
        // Unregistering means the old adapter's later changes no longer trigger rebuilds here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    /** Titles share the whole width instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        build();
    }

    /** Whether the indicator follows the finger while a page is dragged, or only jumps on select. */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** Keeps the titles next to the selected one in view when the row scrolls. */
    public void setPreviewAdjacentTitle(boolean previewAdjacentTitle) {
        this.previewAdjacentTitle = previewAdjacentTitle;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Children are in build order, so this index matches the adapter index as long as every
        // title the adapter returned was a View.
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    private void build() {
        // Everything is rebuilt from scratch; positions stay empty until the next layout pass
        // fills them again.
        removeAllViews();
        positions.clear();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(getContext());
        // Adjust mode puts the content straight into this layout so titles split the width by
        // weight; otherwise a scroll view holds content that may be wider than the strip.
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to the strip's width when the titles are
            // narrower, so the row never ends short of the strip.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new HorizontalScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Added before the titles so the indicator is drawn beneath them.
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        int count = count();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // Adapter titles that are not Views cannot be added, so they are skipped.
            if (!(title instanceof View)) {
                continue;
            }
            // Width 0 with weight 1 gives every title an equal share in adjust mode; e.g. 4 titles
            // in 400 px get 100 px each.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            // Each new title gets its initial state here, since no selection event follows a
            // rebuild.
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        // A null adapter leaves no indicator, and every later callback skips it.
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            // For text views the drawn text width is used, so content edges follow the text rather
            // than the padded box; other views use their width minus padding.
            int contentWidth = v instanceof android.widget.TextView
                    ? (int) ((android.widget.TextView) v).getPaint().measureText(String.valueOf(((android.widget.TextView) v).getText()))
                    : v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
            contentWidth = Math.min(contentWidth, v.getWidth());
            // Content is centred in the title; e.g. a 120 px title at left 0 with 80 px of text
            // gives contentLeft 20 and contentRight 100.
            data.contentLeft = data.left + (v.getWidth() - contentWidth) / 2;
            data.contentRight = data.contentLeft + contentWidth;
            data.contentTop = data.top;
            data.contentBottom = data.bottom;
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            // New positions may have moved the titles, so the indicator is re-placed at the
            // selected title with zero offset.
            indicator.onPageScrolled(selectedIndex, 0f, 0);
        }
        // Only on a size change and only while idle, so the selected title is brought into view
        // after layout without interrupting a drag.
        if (changed && scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToTitle(selectedIndex);
        }
    }

    private void scrollToTitle(int index) {
        if (scrollView == null || index < 0 || index >= positions.size()) {
            return;
        }
        PositionData data = positions.get(index);
        int target;
        // Centring shows neighbours on both sides; e.g. a title centred at 500 in a 300 px strip
        // scrolls to 350.
        if (previewAdjacentTitle) {
            target = data.horizontalCenter() - scrollView.getWidth() / 2;
        } else if (data.left < scrollView.getScrollX()) {
            target = data.left;
        } else if (data.right > scrollView.getScrollX() + scrollView.getWidth()) {
            target = data.right - scrollView.getWidth();
        } else {
            return;
        }
        // Centring a title near the start can give a negative target, which is clamped to 0.
        scrollView.smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (adapter == null) {
            return;
        }
        // Without follow-touch the indicator only receives settled positions with zero offset, so
        // it jumps between titles instead of sliding.
        if (indicator != null && (followTouch || positionOffset == 0f)) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = count();
        // positionOffset runs from 0 to 1 as the page moves towards position + 1; the last page
        // has no right neighbour and is skipped.
        if (followTouch && positionOffset > 0f && position + 1 < count) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, count, positionOffset, true);
            }
            if (entering != null) {
                entering.onEnter(position + 1, count, positionOffset, true);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions are ignored, so selectedIndex always names an existing page.
        if (adapter == null || position < 0 || position >= count()) {
            return;
        }
        int count = count();
        int previous = selectedIndex;
        selectedIndex = position;
        IPagerTitleView old = getPagerTitleView(previous);
        // Reselecting the same page skips the deselect, so the title is not flipped off and on
        // again.
        if (old != null && previous != position) {
            old.onDeselected(previous, count);
        }
        IPagerTitleView now = getPagerTitleView(position);
        if (now != null) {
            now.onSelected(position, count);
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
            // With follow-touch the scroll events already move the indicator; without it, this
            // zero-offset call is what moves it.
            if (!followTouch) {
                indicator.onPageScrolled(position, 0f, 0);
            }
        }
        scrollToTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attaching rebuilds the views so they reflect the adapter current at that moment.
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds all views from the adapter's current data.
        build();
    }
}
