/*
 * Extends a header/footer RecyclerView so that scrolling down to the last item asks a listener for
 * more data, while a LoadMoreLayout footer shows the state of that request. A scroll sets loading
 * and state 0, then calls the listener. The caller ends the cycle with finishLoadMore or
 * finishLoadMoreDelayed (state 1), or with showNoMoreData (state 4), which blocks further loads
 * until resetNoMoreData runs. The canLoadMore, reachedEnd and loading flags are shared across
 * these methods. setAdapter must run for the footer to be attached.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreRecyclerView extends HeaderFooterRecyclerView {

    private static final String TAG = "LoadMoreRecyclerView";
    /**
     * Created lazily in setAdapter if nothing assigned it first.
     */
    public LoadMoreLayout loadMoreLayout;
    private LoadMoreListener loadMoreListener;
    private boolean canLoadMore = true;
    /**
     * True from the scroll that triggers onLoadMore until a finish call, so a single load is not
     * requested twice.
     */
    private boolean loading;
    private boolean reachedEnd = false;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateLayout() {
        super.updateLayout();

        if (loadMoreLayout != null) {
            // The update is delayed 50 ms, presumably so the footer has been laid out and getTop
            // is current before it is read.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    View layout = loadMoreLayout.getLayout();
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    int h;

                    // The footer fills the remaining space until the content covers the view
                    if (isFullScreen()) {
                        h = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        // Example: a view 1000 px tall with the footer top at 600 gives a footer
                        // height of 400.
                        h = getHeight() - layout.getTop();
                    }

                    // The adapter is notified only when the height actually changes, so repeated
                    // layouts do not rebind the footer over and over.
                    if (layoutParams.height != h) {
                        layoutParams.height = h;
                        // The footer is the last adapter item because setAdapter appends it after
                        // any existing footers.
                        headerFooterAdapter.notifyItemChanged(headerFooterAdapter.getItemCount() - 1);
                    }
                }
            }, 50);
        }
    }

    /**
     * 完成加载更多
     */
    public void finishLoadMore() {
        // Returns early unless a load is running, so an extra finish call does not hide the footer
        // again.
        if (!loading) {
            return;
        }
        if (loadMoreLayout != null) {
            loadMoreLayout.setState(1);
            loading = false;
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyItemChanged(headerFooterAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 到页尾
     */
    public void showNoMoreData() {
        reachedEnd = true;
        if (loadMoreLayout != null) {
            loadMoreLayout.setState(4);
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyItemChanged(headerFooterAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Unlike finishLoadMore, this ignores the loading flag and clears it after 500 ms in any case.
     */
    public void finishLoadMoreDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadMoreLayout != null) {
                    loadMoreLayout.setState(1);
                    loading = false;
                    headerFooterAdapter.notifyItemChanged(headerFooterAdapter.getItemCount() - 1);
                }
            }
        }, 500);
    }

    /**
     * The footer returns to visible and idle, and the next qualifying scroll can trigger a load
     * again.
     */
    public void resetNoMoreData() {
        reachedEnd = false;
        if (loadMoreLayout != null) {
            loadMoreLayout.setState(2);
        }
    }

    public LoadMoreLayout getLoadMoreLayout() {
        return loadMoreLayout;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only downward scrolls (positive dy) can trigger a load.
        if (dy > 0) {
            if (!canLoadMore) {
                return;
            }
            if (reachedEnd) {
                return;
            }
            if (loading) {
                return;
            }
            // Example: with 20 data items plus the footer the count is 21, so the load fires once
            // position 20 (the footer) is the last visible item.
            if (getLastVisiblePosition() + 1 == headerFooterAdapter.getItemCount()) {
                // Without a listener or a layout, loading stays false and nothing is requested.
                if (loadMoreListener != null && loadMoreLayout != null) {
                    loading = true;
                    loadMoreLayout.setState(0);
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh of 0 is the first sizing, so only real height changes re-run updateLayout.
        if (oldh != 0 && oldh != h) {
            updateLayout();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (loadMoreLayout == null) {
            loadMoreLayout = new TryMakeupLoadMoreLayout(getContext());
        }
        // When loading is disabled here, no footer is added, and a later setCanLoadMore(true) only
        // changes its state and does not add it.
        if (!canLoadMore) {
            return;
        }
        addFooterView(getFooterViewsCount(), loadMoreLayout.getLayout());
    }

    public void setCanLoadMore(boolean canLoadMore) {
        // Returns early when the value is unchanged, which avoids a needless footer refresh.
        if (canLoadMore == this.canLoadMore) {
            return;
        }
        this.canLoadMore = canLoadMore;
        if (loadMoreLayout == null) {
            return;
        }
        if (!canLoadMore) {
            loadMoreLayout.setState(4);
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyItemChanged(headerFooterAdapter.getItemCount() - 1);
            }
        } else {
            loadMoreLayout.setState(2);
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyItemChanged(headerFooterAdapter.getItemCount() - 1);
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
