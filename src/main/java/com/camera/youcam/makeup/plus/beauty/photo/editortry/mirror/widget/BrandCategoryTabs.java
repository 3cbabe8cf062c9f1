/*
 * Wraps a MagicIndicator as a row of brand category tabs. setCategories replaces the list, picks
 * the tab whose category id matches the given id, and then refreshes the adapter so titles are
 * rebuilt from the new list. BrandTitleAdapter turns each category into a clickable title view.
 * Each click goes through selectTitle, which moves the indicator, records the chosen category and
 * tells the listener. The categories list is shared by the adapter and both selection methods, so
 * it must hold the indexes they use.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.LinePagerIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.MagicPagerTitleView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BrandCategoryTabs {
    /**
     * Drives which tab shows as selected; both selection paths call handlePageSelected on it, not
     * on the navigator.
     */
    private FragmentContainerHelper navigatorHelper;
    private BrandTitleAdapter adapter;

    //数据
    private List<BrandCategory> categories = new ArrayList<>();

    private OnBrandSelectedListener listener;

    public interface OnBrandSelectedListener {
        void onCategorySelected(BrandCategory category);
    }

    /**
     * The navigator is built with the application context, not the indicator's context, and is
     * attached last so the adapter is already set when the indicator first lays out.
     */
    public BrandCategoryTabs(@NonNull MagicIndicator indicator) {
        navigatorHelper = new FragmentContainerHelper(indicator);

        IndicatorNavigator tabNavigator = new IndicatorNavigator(BaseApplication.getApplication());
        tabNavigator.setFollowTouch(false);
        tabNavigator.setPreviewAdjacentTitle(true);
        tabNavigator.setAdjustMode(false);
        adapter = new BrandTitleAdapter();
        tabNavigator.setAdapter(adapter);

        indicator.setNavigator(tabNavigator);
    }

    /**
     * Category of the current tab; null only after a selection pass over an empty list.
     */
    private BrandCategory selected;

    public BrandCategory getSelected() {
        return selected;
    }

    /**
     * Falls back to index 0 when no id matches. For ids "5","9" and brandCategoryId 9 it selects
     * index 1; for 7 it selects index 0. For an empty list it clears selected and leaves the
     * indicator untouched. It never calls the listener.
     */
    private void selectCategoryById(int brandCategoryId) {
        int selectIndex = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (ValueUtils.toInt(categories.get(i).getCategory_id()) == brandCategoryId) {
                selectIndex = i;
                break;
            }
        }

        // With a non-empty list selectIndex is always in range, so this check only separates the
        // empty case.
        if (categories.size() > selectIndex) {
            this.selected = categories.get(selectIndex);
            navigatorHelper.handlePageSelected(selectIndex, false);
        } else {
            this.selected = null;
        }
    }

    //取消选中之前的，选中新的
    private void selectTitle(int index) {
        // Guards against -1; any other index must be inside categories or get() throws.
        if (index != -1) {
            navigatorHelper.handlePageSelected(index, true);
            selected = categories.get(index);
            if (listener != null) {
                listener.onCategorySelected(selected);
            }
        }
    }

    public void setOnBrandSelectedListener(OnBrandSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null resultData leaves the tabs empty and the selection null. Selection runs before
     * notifyDataSetChanged, so the helper's index is set before title views are rebuilt.
     */
    public void setCategories(List<BrandCategory> resultData, int brandCategoryId) {
        categories.clear();
        if (resultData != null) {
            categories.addAll(resultData);
        }

        selectCategoryById(brandCategoryId);
        adapter.notifyDataSetChanged();
    }

    private class BrandTitleAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            return createTitleView(context, position);
        }

        @NonNull
        private MagicPagerTitleView createTitleView(Context context, final int position) {
            // Selected titles get bold text and a darker stroke, and deselected ones switch back,
            // on top of the colour change the base view makes.
            MagicPagerTitleView title = new MagicPagerTitleView(context) {
                @Override
                public void onSelected(int index, int totalCount) {
                    super.onSelected(index, totalCount);
                    setFakeBoldText(true);
                    setStrokeColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_3e3f42_60));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    super.onDeselected(index, totalCount);
                    setFakeBoldText(false);
                    setStrokeColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.color_3e3f42_40));
                }
            };

            int padding = DensityUtils.dpToPx(15f);
            // The size is converted from dp and applied as pixels, so it ignores the user's font
            // scale.
            int textSize = DensityUtils.dpToPx(14f);
            title.setPadding(padding, 0, padding, 0);
            title.setText(categories.get(position).getCategory_name());
            title.setNormalColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.white40));
            title.setSelectedColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setStrokeWidth(1f);
            title.setShowStroke(true);
            // position is captured per view, so a view made for an old list still reports its old
            // index after the data changes.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTitle(position);
                }
            });

            return title;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Draws the selection marker under the current title using the arrow drawable, shifted
            // 2dp left.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(3);
            indicator.setIndicatorHeight(DensityUtils.dpToPxFloat(2f));
            indicator.setXOffset(-DensityUtils.dpToPx(2f));
            indicator.setAdjacentGap(4);
            Drawable drawable = context.getResources().getDrawable(R.drawable.try_makeup_product_type_arrow_shape);
            indicator.setIndicatorDrawable(drawable);
            return indicator;
        }
    }
}
