/*
 * Makes a ViewPager loop by wrapping the given adapter in LoopAdapter. With two or more pages,
 * LoopAdapter reports count×REPEAT pages and maps every looped position back with toReal, which is
 * the position mod the real count. setAdapter starts in the middle copy, so the user can swipe far
 * either way. Page listeners added through this class go into its own list. A single internal
 * listener converts positions and feeds that list, so callers see real indexes, while the scroll
 * state passes through unchanged.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager whose pages go round: after the last page comes the first again. With two or more
 * pages the adapter is repeated many times and the pager starts in the middle; page listeners
 * are told the real page index.
 */
public class LoopViewPager extends ViewPager {
    /**
     * With 3 pages the pager reports 3000 pages and starts at 3×500 = 1500, which is real page 0.
     */
    static final int REPEAT = 1000;
    /**
     * Callbacks iterate over a copy of this list, so a listener can remove itself during a
     * callback without a ConcurrentModificationException.
     */
    private final List<OnPageChangeListener> loopListeners = new ArrayList<>();
    private PagerAdapter realAdapter;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly, because the overridden addOnPageChangeListener only stores
        // into loopListeners.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = toReal(position);
                for (OnPageChangeListener l : new ArrayList<>(loopListeners)) {
                    l.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toReal(position);
                for (OnPageChangeListener l : new ArrayList<>(loopListeners)) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : new ArrayList<>(loopListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    int getRealCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    int toReal(int position) {
        int count = getRealCount();
        // Example: count 3, position 1501 → 1. A count of 0 returns 0 instead of dividing by zero.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = getAdapter();
        realAdapter = adapter;
        // A null adapter clears the pager; realAdapter is then null, so getRealCount returns 0.
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        // The old wrapper is released after the swap, which unregisters its observer from the
        // adapter it wrapped.
        if (old instanceof LoopAdapter) {
            ((LoopAdapter) old).release();
        }
        int count = getRealCount();
        if (count > 1) {
            // With 0 or 1 page there is no repetition, and the pager stays at position 0.
            setCurrentItem(count * (REPEAT / 2), false);
        }
    }

    /** The real page shown. */
    public int getRealCurrentItem() {
        return toReal(getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        loopListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        loopListeners.remove(listener);
    }

    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter inner;
        /**
         * Forwards data changes from the inner adapter to the pager; getCount is then recomputed
         * from the new inner count.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            int count = inner.getCount();
            // Counts of 0 and 1 are passed through unchanged, so a single page does not loop.
            return count > 1 ? count * REPEAT : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The inner adapter only ever receives real positions in instantiateItem, destroyItem
            // and getPageWidth.
            return inner.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public float getPageWidth(int position) {
            return inner.getPageWidth(toReal(position));
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on each data change.
            return POSITION_NONE;
        }
    }
}
