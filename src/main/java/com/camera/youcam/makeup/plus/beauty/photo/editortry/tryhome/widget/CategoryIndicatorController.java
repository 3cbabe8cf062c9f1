/*
 * Drives the category tab strip of the Try makeup home and keeps it in step with a ViewPager. The
 * category list is shared with the inner adapter, which builds one title per entry.
 * selectedCategory changes in three ways: a page swipe, a title click, or a new list passed to
 * setCategories, which selects index 0. Only title clicks notify the OnCategorySelectedListener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.MagicPagerTitleView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.LineIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.c.a_2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Category indicator controller
 *
 */

public class CategoryIndicatorController {
    /**
     * The same list backs the adapter's count and titles, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<TryHomeCategoryBean> categories = new ArrayList<>();
    private FragmentContainerHelper navigatorHelper;
    private ViewPager viewPager;
    /**
     * Null when the list is empty. Otherwise it follows the pager's current page.
     */
    private TryHomeCategoryBean selectedCategory;
    private CategoryAdapter adapter;
    private OnCategorySelectedListener categoryListener;

    public interface OnCategorySelectedListener {
        void categorySelected(TryHomeCategoryBean categoryBean);
    }

    public CategoryIndicatorController(@NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        navigatorHelper = new FragmentContainerHelper(magicIndicator);
        IndicatorNavigator commonNavigator = new IndicatorNavigator(BaseApplication.a());
        commonNavigator.setFollowTouch(false);
        commonNavigator.setPreviewAdjacentTitle(true);
        commonNavigator.setAdjustMode(false);
        adapter = new CategoryAdapter();
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        this.viewPager = viewPager;
        // Keeps selectedCategory right when the user swipes pages instead of tapping a title. The
        // bounds check skips positions outside the list, for example while the pager still holds
        // pages from an older list.
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position < categories.size()) {
                    selectedCategory = categories.get(position);
                }
            }
        });
    }

    private void selectCategory(final int i, boolean smooth) {
        // Only -1 is rejected. Any other index must be within categories, or categories.get
        // throws.
        if (i != -1) {
            // Moves the tab indicator before the pager changes page, so both show the same index.
            navigatorHelper.handlePageSelected(i, smooth);
            viewPager.setCurrentItem(i);
            selectedCategory = categories.get(i);
        }
    }

    private void selectDefaultCategory() {
        if (categories.size() > 0) {
            selectCategory(0, false);
        } else {
            selectedCategory = null;
        }
    }

    public TryHomeCategoryBean getSelectedCategory() {
        return selectedCategory;
    }

    public void setCategoryListener(OnCategorySelectedListener listener) {
        this.categoryListener = listener;
    }

    /**
     * Null is treated as an empty list, which leaves selectedCategory null.
     */
    public void setCategories(List<TryHomeCategoryBean> categoryList) {
        this.categories.clear();
        this.selectedCategory = null;
        if (categoryList != null) {
            this.categories.addAll(categoryList);
        }
        // Selects index 0 before the adapter is told the data changed, so the first title is
        // already marked when the titles are rebuilt.
        selectDefaultCategory();
        adapter.notifyDataSetChanged();
    }

    private class CategoryAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LineIndicator indicator = new LineIndicator(context);
            indicator.setMode(3);
            indicator.setIndicatorHeight(a_2.a(2.0f));
            // A negative x offset lets the line reach 2 units past each side of the title.
            indicator.setXOffset(-a_2.b(2.0f));
            indicator.setAdjacentGap(4);
            indicator.setIndicatorDrawable(context.getResources().getDrawable(R.drawable.try_home_header_indicator_shape));
            return indicator;
        }

        @NonNull
        @Override
        public IPagerTitleView getTitleView(Context context, final int i) {
            return createTitleView(context, i);
        }

        @NonNull
        private MagicPagerTitleView createTitleView(Context context, final int i) {
            // A title turns bold when selected and plain when deselected. The stroke color is
            // black in both states.
            MagicPagerTitleView titleView = new MagicPagerTitleView(context) {
                @Override
                public void onSelected(int index, int totalCount) {
                    super.onSelected(index, totalCount);
                    setFakeBoldText(true);
                    setStrokeColor(ContextCompat.getColor(BaseApplication.a(), R.color.black));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    super.onDeselected(index, totalCount);
                    setFakeBoldText(false);
                    setStrokeColor(ContextCompat.getColor(BaseApplication.a(), R.color.black));
                }
            };
            int padding = a_2.b(17f);
            final int fontSize = a_2.b(14f);
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setText(categories.get(i).getCategoryName());
            titleView.setNormalColor(ContextCompat.getColor(BaseApplication.a(), R.color.black));
            // Fully opaque black, written as an ARGB literal.
            titleView.setSelectedColor(0xFF000000);
            // The size is given in raw pixels, so it is not scaled again by the text-size setting.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            titleView.setStrokeWidth(1);
            titleView.setShowStroke(true);
            // A click selects with smooth animation and then reports the new selection. Swipes
            // update selectedCategory without calling the listener.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(i, true);
                    if (categoryListener != null) {
                        categoryListener.categorySelected(selectedCategory);
                    }
                }
            });
            return titleView;
        }
    }
}
