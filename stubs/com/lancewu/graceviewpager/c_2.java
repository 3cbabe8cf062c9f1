// Stand-in for the GraceViewPager library's list pager adapter (c_2): one view a data item, made by a(container, data, position) and bound by a(view, data, position, selected).
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class c_2<T> extends PagerAdapter {
    private final List<T> data;
    private final Map<View, Integer> positions = new HashMap<>();
    private int primaryPosition = -1;

    public c_2(@NonNull List<T> data) {
        this.data = data;
    }

    @NonNull
    protected abstract View a(@NonNull ViewGroup container, T data, int position);

    protected abstract void a(@NonNull View view, T data, int position, boolean isSelected);

    /** The position of a page view made by this adapter, or -1. */
    public int a(@NonNull View page) {
        Integer position = positions.get(page);
        return position == null ? -1 : position;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = data.get(position);
        View view = a(container, item, position);
        a(view, item, position, position == primaryPosition);
        positions.put(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        positions.remove(object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryPosition = position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
