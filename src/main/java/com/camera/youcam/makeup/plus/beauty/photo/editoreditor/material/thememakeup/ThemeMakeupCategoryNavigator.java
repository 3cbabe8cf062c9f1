/*
 * Shows the theme makeup categories as a tab strip on a MagicIndicator. The constructor connects a
 * FragmentContainerHelper, an IndicatorNavigator and the inner CategoryAdapter to the given
 * indicator. The adapter builds one title view per entry in the shared categories list. Callers
 * supply data through setCategories, mark a selection with selectCategory, move it with selectTab
 * or deselectTab, and change colors and icons with setTransparentMode, which rebinds every title
 * and the indicator drawable. Title clicks are only reported to the OnCategoryClickListener; this
 * class never selects a tab on click by itself.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.DrawablePagerIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.meitu.library.util.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ThemeMakeupCategoryNavigator {
    /**
     * The adapter reads this list by index. setCategories replaces its contents in place and keeps
     * the same object, so the reference returned by getCategories stays valid.
     */
    private List<ThemeMakeupCategory> categories = new ArrayList<>();
    /**
     * Set only through selectCategory, and set to null when that method gets an out-of-range
     * index.
     */
    private ThemeMakeupCategory selectedCategory; // 选中的分类

    private OnCategoryClickListener listener; // 分类点击监听器

    /**
     * Both colors are read from resources once, in the constructor. bindTextItem and refreshTitle
     * pick one of them according to transparentMode.
     */
    private int normalTextColor; // 普通字体颜色
    private int transparentTextColor; // 透明模式字体颜色

    @NonNull
    private FragmentContainerHelper navigatorHelper;
    private IndicatorNavigator navigator;
    private CategoryAdapter adapter;
    /**
     * Created by the adapter's getIndicator and null until then, which is why refreshIndicator
     * checks it first.
     */
    private DrawablePagerIndicator indicator;
    /**
     * False at start and changed only by setTransparentMode. Both title creation and refreshTitle
     * read it, so new and existing titles use the same mode.
     */
    private boolean transparentMode;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ThemeMakeupCategory category);
    }

    /**
     * The adapter starts with an empty list, so no titles have content until setCategories fills
     * it. Follow-touch is off, so the indicator does not track drag gestures.
     */
    public ThemeMakeupCategoryNavigator(@NonNull MagicIndicator magicIndicator) {
        navigatorHelper = new FragmentContainerHelper(magicIndicator);
        navigatorHelper.a(300);

        navigator = new IndicatorNavigator(magicIndicator.getContext());
        navigator.setFollowTouch(false);
        navigator.setPreviewAdjacentTitle(true);
        adapter = new CategoryAdapter();
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);

        normalTextColor = magicIndicator.getResources().getColor(R.color.beauty_theme_makeup_normal_text);
        transparentTextColor = magicIndicator.getResources().getColor(R.color.beauty_theme_makeup_transparent_text);
    }

    /**
     * Puts the level-list drawable on the indicator if none is set yet, and reuses an existing
     * one. It selects level 1 in transparent mode and level 0 otherwise, then invalidates so the
     * new level is drawn.
     */
    private void refreshIndicator() {
        if (indicator != null) {
            Drawable drawable = indicator.getIndicatorDrawable();
            if (drawable == null) {
                drawable = indicator.getResources().getDrawable(R.drawable.theme_makeup_category_select_indicator_level_list);
                indicator.setIndicatorDrawable(drawable);
            }
            drawable.setLevel(transparentMode ? 1 : 0);
            indicator.invalidate();
        }
    }

    /**
     * Lets getCategory return null instead of throwing for -1 or for an index left over from an
     * older list.
     */
    private boolean isValidIndex(int index) {
        return index >= 0 && index < categories.size();
    }

    public ThemeMakeupCategory getCategory(int index) {
        return isValidIndex(index) ? categories.get(index) : null;
    }

    @NonNull
    public List<ThemeMakeupCategory> getCategories() {
        // Returns the internal list itself, not a copy, so a caller that edits it changes what
        // getCount and getTitleView read.
        return categories;
    }

    /**
     * Treats the first category as the favorites category and mirrors the concrete's favorite flag
     * into it. A favorited concrete is put at the front of getConcreteList(), and also of
     * getConcreteList(true) when getIsSupportReal is true; an unfavorited one is removed from the
     * same lists. The categories list must not be empty, or get(0) throws. Calling this twice with
     * a favorited concrete puts it at the front twice.
     */
    public void updateFavorite(ThemeMakeupConcrete concrete) {
        // 处理收藏的Concrete
        ThemeMakeupCategory favoriteCategory = categories.get(0);
        if (concrete.getIsFavorite()) {
            favoriteCategory.getConcreteList().add(0, concrete);
            if (concrete.getIsSupportReal()) {
                favoriteCategory.getConcreteList(true).add(0, concrete);
            }
        } else {
            favoriteCategory.getConcreteList().remove(concrete);
            if (concrete.getIsSupportReal()) {
                favoriteCategory.getConcreteList(true).remove(concrete);
            }
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener l) {
        listener = l;
    }

    /**
     * Copies the entries into the owned list, then calls deselectTab with the previous selection's
     * index in the new list. Matching uses equals. indexOf gives -1 when selectedCategory is null
     * or no longer present, and deselectTab ignores -1.
     */
    public void setCategories(List<ThemeMakeupCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        adapter.b();

        deselectTab(this.categories.indexOf(selectedCategory));
    }

    /**
     * Returns early when the mode is unchanged. Otherwise it rebinds every title from 0 to
     * getCount()-1 and then switches the indicator level.
     */
    public void setTransparentMode(boolean transparent) {
        if (transparentMode == transparent) {
            return;
        }
        transparentMode = transparent;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            refreshTitle(i);
        }
        refreshIndicator();
    }

    public ThemeMakeupCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Stores the category and rebinds its title; it does not move the indicator, which is done
     * through selectTab. An invalid index stores null, and refreshTitle then returns without
     * changes.
     */
    public void selectCategory(int index) {
        selectedCategory = getCategory(index);
        refreshTitle(index);
    }

    /**
     * Reapplies the update badge to a title view that already exists, plus the icon or the name
     * and color depending on isIconViewType. It returns silently when the navigator has no title
     * at that index, the index is out of range, or the title is not a View. The looked-up ids must
     * exist in the layout that getTitleView inflated for that view type.
     */
    public void refreshTitle(int index) {
        IPagerTitleView pagerTitleView = navigator.getPagerTitleView(index);
        ThemeMakeupCategory category = getCategory(index);
        if (pagerTitleView == null || category == null) {
            return;
        }
        if (!(pagerTitleView instanceof View)) {
            return;
        }
        View titleView = (View) pagerTitleView;
        ImageView newTipsIv = (ImageView) titleView.findViewById(R.id.category_new_iv);
        newTipsIv.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
        if (category.isIconViewType()) {
            ImageView categoryIv = (ImageView) titleView.findViewById(R.id.category_iv);
            categoryIv.setImageResource(transparentMode ? category.getTransparentIconRes() : category.getIconRes());
        } else {
            TextView categoryNameTv = (TextView) titleView.findViewById(R.id.category_name_tv);
            categoryNameTv.setText(category.getName());
            categoryNameTv.setTextColor(transparentMode ? transparentTextColor : normalTextColor);
        }
    }

    /**
     * Both methods pass the index to handlePageSelected, with true here and false in deselectTab.
     * They skip -1, the value indexOf returns for a missing category.
     */
    public void selectTab(int index) {
        if (index != -1) {
            navigatorHelper.handlePageSelected(index, true);
        }
    }

    public void deselectTab(int index) {
        if (index != -1) {
            navigatorHelper.handlePageSelected(index, false);
        }
    }

    /**
     * Reads the outer categories list and transparentMode directly, so each title reflects the
     * state at the time it was built. Later mode changes reach existing titles only through
     * refreshTitle.
     */
    private class CategoryAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The index and category are captured when the title is built, and the click listener
            // reports those captured values rather than looking them up again.
            final ThemeMakeupCategory category = categories.get(index);
            final CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
            pagerTitleView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCategoryClick(index, category);
                }
            });
            // Icon categories and text categories use different layouts. Both layouts must contain
            // category_new_iv, because it is looked up after either branch.
            if (category.isIconViewType()) {
                pagerTitleView.setContentView(R.layout.theme_makeup_category_ic_item);
                bindIconItem(category, pagerTitleView);
            } else {
                pagerTitleView.setContentView(R.layout.theme_makeup_category_text_item);
                bindTextItem(category, pagerTitleView);
            }
            ImageView newTipsIv = (ImageView) pagerTitleView.findViewById(R.id.category_new_iv);
            newTipsIv.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
            return pagerTitleView;
        }

        /**
         * Sets the name and the mode's color. Its listener makes the name bold in the two-int a
         * callback and normal in the two-int b callback; the four-argument callbacks do nothing.
         */
        private void bindTextItem(ThemeMakeupCategory category, CommonPagerTitleView pagerTitleView) {
            final TextView categoryNameTv = (TextView) pagerTitleView.findViewById(R.id.category_name_tv);
            categoryNameTv.setText(category.getName());
            categoryNameTv.setTextColor(transparentMode ? transparentTextColor : normalTextColor);
            pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void a(int index, int totalCount) {
                    categoryNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }

                @Override
                public void b(int index, int totalCount) {
                    categoryNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                @Override
                public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }
            });
        }

        /**
         * Same pattern as bindTextItem for icon titles. The image follows transparentMode, and the
         * two-int a and b callbacks set the ImageView's selected state to true and to false.
         */
        private void bindIconItem(ThemeMakeupCategory category, CommonPagerTitleView pagerTitleView) {
            final ImageView icView = (ImageView) pagerTitleView.findViewById(R.id.category_iv);
            icView.setImageResource(transparentMode ? category.getTransparentIconRes() : category.getIconRes());

            pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void a(int index, int totalCount) {
                    icView.setSelected(true);
                }

                @Override
                public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }

                @Override
                public void b(int index, int totalCount) {
                    icView.setSelected(false);
                }

                @Override
                public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }
            });
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // 8dp converted to pixels. It is used both as the indicator's x offset and as the
            // largest inset for the first category.
            final float padding = DensityUtils.dpToPx(8.0F);
            // Stored in the outer field so that refreshIndicator can restyle it later.
            indicator = new DrawablePagerIndicator(context) {

                @Override
                public void adjustIndicatorRect(int fromIndex, float leavePer, int toIndex, float enterPer, Rect out, boolean lastViewType) {
                    // 第一个分类的指示器在滑动时向内收缩
                    if (lastViewType) {
                        if (fromIndex == 0) {
                            out.inset((int) (padding * (1 - leavePer)), 0);
                        }
                    } else {
                        if (toIndex == 0) {
                            out.inset((int) (padding * (1 - enterPer)), 0);
                        }
                    }
                }
            };
            indicator.setMode(3);
            indicator.setIndicatorHeight(DensityUtils.dpToPx(2.0F));
            indicator.setXOffset(padding);
            indicator.setAdjacentGap(4);
            // Applies the current mode's level right away, so an indicator created while
            // transparent already shows level 1.
            refreshIndicator();
            return indicator;
        }
    }
}
