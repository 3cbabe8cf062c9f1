/*
 * A RecyclerView scroll listener for ReportBaseFragment. When scrolling comes to rest it calls
 * onScrollIdle. After each scroll step it queues a ScrollPositionRunnable that updates the
 * selected section, the indicator and the offset.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.support.v7.widget.RecyclerView;

class ReportScrollListener extends RecyclerView.OnScrollListener {
    final ReportBaseFragment fragment;
    /**
     * Computed once, when the listener is created, as one quarter of a_2.i().
     * ScrollPositionRunnable compares the first visible item's bottom edge against it.
     */
    int scrollThreshold = com.meitu.library.util.c.a_2.i() / 4;

    ReportScrollListener(ReportBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.onScrollIdle();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // 延后计算选中位置与偏移量
        fragment.recyclerView.post(new ScrollPositionRunnable(this, recyclerView));
    }
}
