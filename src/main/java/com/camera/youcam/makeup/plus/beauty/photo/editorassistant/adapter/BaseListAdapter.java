/*
 * Holds the item list behind a RecyclerView adapter and keeps that list in step with the change
 * notifications sent to the view. add goes through insert, which reports one insertion, while
 * replaceAll swaps the whole list and reports a full refresh; getItemCount reads the same list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> items = new ArrayList<>();

    public ArrayList<T> getItems() {
        return items;
    }

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void add(T item) {
        insert(item, -1);
    }

    /**
     * A null item is ignored; a pos from 0 to size inclusive inserts there, so on a 3-item list
     * pos 3 appends, and pos 4 or -1 also appends at index 3.
     */
    public void insert(T item, int pos) {
        if (item == null) {
            return;
        }

        synchronized (this) {
            if (pos >= 0 && pos <= items.size()) {
                items.add(pos, item);
            } else {
                // Out-of-range positions append the item at the end
                items.add(item);
                // The actual index is recomputed so that notifyItemInserted names the row that
                // really changed.
                pos = items.size() - 1;
            }
            notifyItemInserted(pos);
        }
    }

    public void replaceAll(List<T> source) {
        // Locks on the adapter itself, the same lock insert and subclasses use; a null or empty
        // source leaves the list empty.
        synchronized (this) {
            items.clear();
            if (source != null && !source.isEmpty()) {
                items.addAll(source);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
