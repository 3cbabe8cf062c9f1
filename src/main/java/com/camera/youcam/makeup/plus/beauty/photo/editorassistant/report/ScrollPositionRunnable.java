/*
 * Runs after a scroll step to turn the list's first visible adapter position into a content
 * section index. It also shows or hides the fragment's result indicator and reports the scroll
 * offset. It reads the threshold and the fragment from the ReportScrollListener that created it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import net.lucode.hackware.magicindicator.MagicIndicator;

class ScrollPositionRunnable implements Runnable {
    final ReportScrollListener scrollListener;
    final RecyclerView recyclerView;

    ScrollPositionRunnable(ReportScrollListener scrollListener, RecyclerView recyclerView) {
        this.scrollListener = scrollListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        MTLinearLayoutManager layoutManager = (MTLinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // 有初始位置时始终隐藏indicator，否则滚过header后显示
        MagicIndicator indicatorView = scrollListener.fragment.resultIndicator;
        // The indicator is shown only outside header mode, and only once the content header at
        // position 0 is no longer the first visible item.
        boolean showIndicator = !scrollListener.fragment.isHeaderEnabled() && firstVisibleItemPosition > 0;
        indicatorView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);

        // 通知选中位置
        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        // The two headers come before the content, so positions are shifted down. If the first
        // visible item's bottom is at or above the threshold, the next item counts as selected.
        // For example, with a threshold of 480, position 3 with its bottom at 100 becomes 2, and
        // with its bottom at 600 becomes 1. If the view cannot be found, the raw position is
        // passed on unchanged.
        if (firstVisibleView != null) {
            if (firstVisibleView.getBottom() <= scrollListener.scrollThreshold) {
                firstVisibleItemPosition--;
            } else {
                firstVisibleItemPosition = firstVisibleItemPosition - 2;
            }
        }
        // The index can be negative while the headers are visible, so onPositionSelected has to
        // handle values below 0.
        scrollListener.fragment.onPositionSelected(firstVisibleItemPosition);

        // 回调偏移量
        if (scrollListener.fragment.positionListener != null) {
            scrollListener.fragment.positionListener.onPositionChanged(scrollListener.fragment.computeScrollOffset());
        }
    }
}
