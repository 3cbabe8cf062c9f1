/*
 * RecyclerView adapter base. onCreateViewHolder inflates the layout that getItemLayoutId gives for
 * the view type and wraps it in a RecyclerViewHolder carrying a ViewHolderHelper. Binding goes
 * either to bindItem, which attaches the click listeners and calls convert, or to
 * convertWithPayloads for partial updates. The item list is held by reference, and nothing here
 * calls notify methods when it changes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerListAdapter<Type> extends RecyclerView.Adapter implements ItemConverter<Type> {

    protected List<Type> items;

    /**
     * The helper is created once, when the holder is built, and reused on every later bind.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ViewHolderHelper helper;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            helper = ViewHolderHelper.from(itemView);
        }

        public ViewHolderHelper getHelper() {
            return helper;
        }
    }

    public RecyclerListAdapter(List<Type> items) {
        this.items = items;
    }

    public RecyclerViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        int itemLayoutId = getItemLayoutId(viewType);
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        if (itemView == null) {
            throw new RuntimeException("itemView inflate failed, viewType=" + viewType + ",itemLayoutId=" + itemLayoutId);
        }

        return new RecyclerViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        // The cast assumes every holder came from this class's onCreateViewHolder; any other
        // holder type throws ClassCastException.
        bindItem((RecyclerViewHolder) vh, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position, List list) {
        bindItemWithPayloads((RecyclerViewHolder) vh, position, list);
    }

    /**
     * Does nothing by default, so a payload update changes no views unless a subclass overrides
     * it.
     */
    public void convertWithPayloads(ViewHolderHelper helper, int position, Type item, @NonNull List<Object> payloads) {
    }

    public void bindItem(final RecyclerViewHolder vh, final int position) {
        // A position at or past the end returns without binding, leaving whatever the recycled
        // view showed before.
        if (position >= getItemCount()) {
            return;
        }

        bindListeners(vh);
        convert(vh.helper, position, items.get(position));
    }

    public void bindItemWithPayloads(final RecyclerViewHolder vh, final int position, List<Object> payloads) {
        // Null or empty payloads mean a full rebind, listeners included. Any payload skips the
        // listener step and calls only convertWithPayloads.
        if (payloads == null || payloads.isEmpty()) {
            bindItem(vh, position);
        } else {
            convertWithPayloads(vh.helper, position, items.get(position), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerViewHolder holder, int position);
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Listeners are set only when non-null, so clearing one later does not remove it from views
     * that were already bound. Each full bind creates fresh listener objects.
     */
    private void bindListeners(final RecyclerViewHolder holder) {
        final View itemView = holder.itemView;
        if (clickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the tap happens rather than capturing the bound
                    // position, so taps after inserts or removals report where the row is now.
                    clickListener.onItemClick(itemView, holder.getLayoutPosition());
                }
            });
        }
        if (longClickListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener's return value tells Android whether the long click was
                    // consumed.
                    return longClickListener.onItemLongClick(holder, holder.getLayoutPosition());
                }
            });
        }
    }
}
