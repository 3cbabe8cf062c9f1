package com.obtelio.usercenter.setting.country.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items in sections: the items (sorted by their sort key) each under a header row that
 * names its key. It fills the screen it is attached to, and a tap on an item confirms it.
 */
public abstract class CountrySectionAdapter<T> extends BaseAdapter {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    /** Each row: a String for a header, else an item. */
    private final List<Object> rows = new ArrayList<>();

    protected abstract View getItemView(T item, View convertView, ViewGroup parent, boolean isLast);

    protected abstract View getGroupView(String groupName, View convertView, ViewGroup parent);

    @NonNull
    protected abstract String getSortKey(T item);

    protected abstract boolean matchesFilter(String filterStr, T item);

    /** The items to show now, or null while they are still loading (setData brings them later). */
    protected abstract ArrayList<T> loadItems();

    protected abstract void confirmCountry(T item);

    /** Makes a list of this adapter the activity's content and shows the items loadItems has. */
    public void attachTo(Activity activity) {
        ListView listView = new ListView(activity);
        listView.setAdapter(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getItemViewType(position) == TYPE_ITEM) {
                    confirmCountry(getItem(position));
                }
            }
        });
        activity.setContentView(listView);
        ArrayList<T> items = loadItems();
        if (items != null) {
            setData(items);
        }
    }

    public void setData(ArrayList<T> items) {
        rows.clear();
        String group = null;
        if (items != null) {
            for (T item : items) {
                String key = getSortKey(item);
                if (!key.equals(group)) {
                    group = key;
                    rows.add(key);
                }
                rows.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getItem(int position) {
        Object row = rows.get(position);
        return row instanceof String ? null : (T) row;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_GROUP) {
            return getGroupView((String) rows.get(position), convertView, parent);
        }
        boolean isLast = position == rows.size() - 1 || rows.get(position + 1) instanceof String;
        return getItemView(getItem(position), convertView, parent, isLast);
    }
}
