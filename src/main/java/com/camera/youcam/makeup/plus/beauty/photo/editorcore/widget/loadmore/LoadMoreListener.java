/*
 * Callback that LoadMoreRecyclerView invokes when a downward scroll reaches the last item.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore;

public interface LoadMoreListener {
    void onLoadMore();
}
