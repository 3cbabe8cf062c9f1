/*
 * ListView adapter base that keeps the caller's list by reference and leaves layout choice and
 * binding to the ItemConverter methods. getView inflates a row only when no recycled view is
 * passed in, then reuses or creates the ViewHolderHelper stored on that view. It calls convert for
 * every row, recycled or new.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<Type> extends BaseAdapter implements ItemConverter<Type> {
    protected List<Type> items;

    public BaseListAdapter(List<Type> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Type getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view type is used only when inflating; a recycled convertView is assumed to
            // already match this position's layout.
            int itemViewType = getItemViewType(position);
            int itemLayoutId = getItemLayoutId(itemViewType);
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        }

        ViewHolderHelper helper = ViewHolderHelper.from(convertView);
        convert(helper, position, getItem(position));
        return helper.getItemView();
    }
}
