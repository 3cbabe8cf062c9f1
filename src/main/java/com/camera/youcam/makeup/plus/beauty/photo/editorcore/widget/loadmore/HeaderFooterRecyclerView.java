/*
 * Shows fixed header and footer views around another adapter's items by wrapping that adapter in a
 * HeaderFooterAdapter, whose positions run headers, then inner items, then footers. The wrapper
 * listens to the inner adapter and forwards each change shifted by the header count, while adding
 * a header or footer notifies its own insertion. Each header and footer gets its own view type so
 * its exact View comes back in a holder that is never bound. Inner rows are bound by the inner
 * adapter and, once a listener is set, report clicks in inner positions. updateLayout is the hook
 * that runs after such changes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above and footer views below its adapter's items. The
 * adapter set is wrapped in a {@link HeaderFooterAdapter}; item clicks report the position in the
 * caller's own adapter.
 */
public class HeaderFooterRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until a non-null adapter is set, which is why callers check it first.
     */
    protected HeaderFooterAdapter headerFooterAdapter;
    /**
     * A header's index in this list is both its row position and its view-type offset.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HeaderFooterRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderFooterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Stops the old inner adapter from reporting into the wrapper being discarded.
        if (headerFooterAdapter != null) {
            headerFooterAdapter.inner.unregisterAdapterDataObserver(headerFooterAdapter.innerObserver);
        }
        headerFooterAdapter = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(headerFooterAdapter);
        updateLayout();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // Captured once so inner items keep the caller's span sizes.
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers take the whole row; other rows ask the original lookup
                    // with headers subtracted, e.g. with 2 headers, position 5 asks for inner
                    // position 3.
                    if (headerFooterAdapter != null && headerFooterAdapter.isHeaderOrFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return original.getSpanSize(position - getHeaderViewsCount());
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (headerFooterAdapter != null) {
            // Rebinding every row lets bindClick attach the new listener to rows already on
            // screen.
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        // A View can have only one parent, so it is removed from any previous one before it can be
        // shown as a row.
        detach(view);
        headerViews.add(view);
        if (headerFooterAdapter != null) {
            // The new header is the last header, so its position is the old header count.
            headerFooterAdapter.notifyItemInserted(headerViews.size() - 1);
        }
        updateLayout();
    }

    public void addFooterView(View view) {
        addFooterView(footerViews.size(), view);
    }

    public void addFooterView(int index, View view) {
        detach(view);
        // The index is clamped into the list, e.g. index 5 with 2 footers becomes 2; the notified
        // position is headers + items + index, e.g. 1 header, 4 items and index 0 give 5.
        int at = Math.max(0, Math.min(index, footerViews.size()));
        footerViews.add(at, view);
        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyItemInserted(getHeaderViewsCount() + headerFooterAdapter.innerCount() + at);
        }
        updateLayout();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    /**
     * Scrolls so that the row at position (headers counted) sits offset pixels below the top; a
     * layout manager that is not linear only brings the row into view.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            scrollToPosition(position);
        }
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Called after the items, headers or footers change; subclasses fit their footers here.
     */
    protected void updateLayout() {
    }

    /** Whether the content fills the view (it can scroll), as opposed to ending inside it. */
    public boolean isFullScreen() {
        // Being able to scroll either way means the content is larger than the view.
        return canScrollVertically(1) || canScrollVertically(-1);
    }

    /** Adapter position of the last visible row, -1 when there is none. */
    public int getLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            // One last position per span; max starts at -1, so -1 is returned when no span reports
            // a row.
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        // Other layout managers fall back to the adapter position of the last attached child.
        return getChildCount() == 0 ? -1 : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }

    /**
     * Wraps the caller's adapter: headers first, then its items, then footers.
     */
    public class HeaderFooterAdapter extends Adapter<ViewHolder> {
        /**
         * Header types start at Integer.MIN_VALUE / 2 and footer types 100000 above, so each
         * header and footer has its own type; inner view types inside these ranges would be taken
         * for headers or footers.
         */
        private static final int TYPE_HEADER = Integer.MIN_VALUE / 2;
        private static final int TYPE_FOOTER = TYPE_HEADER + 100000;
        private final Adapter inner;
        private final AdapterDataObserver innerObserver;

        HeaderFooterAdapter(Adapter adapter) {
            this.inner = adapter;
            // Inner positions are shifted by the header count; inserts, removes and full changes
            // also call updateLayout so subclasses can refit their footers.
            inner.registerAdapterDataObserver(innerObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    updateLayout();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
                    updateLayout();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
                    updateLayout();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is forwarded as a full refresh.
                    notifyDataSetChanged();
                }
            });
        }

        int innerCount() {
            return inner.getItemCount();
        }

        boolean isHeaderOrFooter(int position) {
            // True before the first inner item and from the end of the items onwards, which covers
            // every footer.
            return position < getHeaderViewsCount() || position >= getHeaderViewsCount() + innerCount();
        }

        @Override
        public int getItemCount() {
            return getHeaderViewsCount() + innerCount() + getFooterViewsCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = getHeaderViewsCount();
            if (position < headers) {
                return TYPE_HEADER + position;
            }
            int innerPosition = position - headers;
            if (innerPosition < innerCount()) {
                return inner.getItemViewType(innerPosition);
            }
            // e.g. 2 headers and 5 items: position 8 gives inner position 6, footer index 1, type
            // TYPE_FOOTER + 1.
            return TYPE_FOOTER + innerPosition - innerCount();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Maps the type back to the stored view; type TYPE_HEADER + 1 is the second header.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new FixedHolder(headerViews.get(viewType - TYPE_HEADER));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
                return new FixedHolder(footerViews.get(viewType - TYPE_FOOTER));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Fixed holders show their view unchanged, with no binding and no click listener.
            if (holder instanceof FixedHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - getHeaderViewsCount());
            // The listener is set again on every bind, so rows bound after setOnItemClickListener
            // pick it up.
            bindClick(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - getHeaderViewsCount(), payloads);
            bindClick(holder);
        }

        private void bindClick(final ViewHolder holder) {
            if (onItemClickListener == null) {
                return;
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that has moved still reports
                    // its current inner position; NO_POSITION or a header or footer position falls
                    // outside the range and is dropped.
                    int position = holder.getAdapterPosition() - getHeaderViewsCount();
                    if (onItemClickListener != null && position >= 0 && position < innerCount()) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            // Views with no layout params get full width and wrap-content height; existing params
            // are kept.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
