/*
 * Drives a MagicIndicator strip of makeup categories. The constructor wires a
 * FragmentContainerHelper, an IndicatorNavigator and the inner adapter, and the adapter builds one
 * icon or text title per category plus a single line indicator. Callers push data with
 * setCategories, then keep the strip in step with other calls: selectCategory or refreshItem for
 * content, highlightItem or deselectItem for indicator position, and setTransparent for the color
 * scheme. The categories list and transparentMode are read by both the outer methods and the
 * adapter, so every newly built title uses the current values. Title taps only go to the
 * OnCategoryClickListener and do not change the selection by themselves.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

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
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.LinePagerIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CategoryIndicator {

    /**
     * Created by the adapter's getIndicator and null until the navigator asks for it, which is why
     * refreshIndicatorDrawable checks for null.
     */
    private LinePagerIndicator selectIndicator;
    private FragmentContainerHelper indicatorHelper;
    private CategoryNavigatorAdapter adapter;
    private IndicatorNavigator navigator;

    /**
     * Owned list that setCategories refills in place; the adapter reads it directly, and
     * getCategories hands out this same instance.
     */
    private List<ThemeMakeupCategory> categories = new ArrayList<>();
    /**
     * Set only through selectCategory; null until a category is chosen, or after a position
     * outside the list was passed.
     */
    private ThemeMakeupCategory selectedCategory;
    private OnCategoryClickListener listener;

    /**
     * When true, titles use the transparent icon resources and text color, and the indicator
     * drawable is switched to level 1.
     */
    private boolean transparentMode;

    /**
     * Both colors are resolved once in the constructor, so later refreshes and bindings reuse them
     * without a Resources lookup.
     */
    private int normalTextColor;
    private int transparentTextColor;

    public CategoryIndicator(@NonNull MagicIndicator magicIndicator) {
        indicatorHelper = new FragmentContainerHelper(magicIndicator);
        // Sets the helper's animation duration, which applies when the selection moves with the
        // smooth flag on (see highlightItem).
        indicatorHelper.setDuration(300);

        navigator = new IndicatorNavigator(magicIndicator.getContext());
        navigator.setFollowTouch(false);
        navigator.setPreviewAdjacentTitle(true);
        adapter = new CategoryNavigatorAdapter();
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);

        normalTextColor = magicIndicator.getResources().getColor(R.color.beauty_theme_makeup_normal_text);
        transparentTextColor = magicIndicator.getResources().getColor(R.color.beauty_theme_makeup_transparent_text);
    }

    /**
     * Loads the level-list drawable on first use and sets its level to 0 for normal or 1 for
     * transparent mode, then redraws. It runs both when the indicator is created and when the mode
     * changes, so whichever happens first still applies the right level.
     */
    private void refreshIndicatorDrawable() {
        if (selectIndicator != null) {
            Drawable drawable = selectIndicator.getIndicatorDrawable();
            if (drawable == null) {
                drawable = selectIndicator.getResources().getDrawable(R.drawable.theme_makeup_category_select_indicator_level_list);
                selectIndicator.setIndicatorDrawable(drawable);
            }
            drawable.setLevel(transparentMode ? 1 : 0);
            selectIndicator.invalidate();
        }
    }

    /**
     * Range check behind getCategory; an empty list rejects every index.
     */
    private boolean isValidIndex(int position) {
        return position >= 0 && position < categories.size();
    }

    /**
     * Returns null instead of throwing for any out-of-range index, including -1.
     */
    public ThemeMakeupCategory getCategory(int position) {
        if (isValidIndex(position)) {
            return categories.get(position);
        }
        return null;
    }

    @NonNull
    public List<ThemeMakeupCategory> getCategories() {
        return categories;
    }

    /**
     * Treats index 0 as the favorites category and edits its full concrete list, plus its
     * getConcreteList(true) list for concretes whose getIsSupportReal is true. A favorite is
     * prepended and an unfavorited one is removed. The category list must not be empty, or get(0)
     * throws IndexOutOfBoundsException, and no title is refreshed here.
     */
    public void updateFavorite(ThemeMakeupConcrete concrete) {
        ThemeMakeupCategory catFavorites = categories.get(0);
        if (concrete.getIsFavorite()) {
            catFavorites.getConcreteList().add(0, concrete);
            if (concrete.getIsSupportReal()) {
                catFavorites.getConcreteList(true).add(0, concrete);
            }
        } else {
            catFavorites.getConcreteList().remove(concrete);
            if (concrete.getIsSupportReal()) {
                catFavorites.getConcreteList(true).remove(concrete);
            }
        }
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items into the owned list, so later changes to the caller's list do not
     * reach the strip, then rebuilds the titles.
     */
    public void setCategories(List<ThemeMakeupCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        adapter.notifyDataSetChanged();
        // Points the helper at the previously selected category's new index; indexOf gives -1 when
        // that category is not in the new list, and deselectItem ignores -1.
        deselectItem(this.categories.indexOf(selectedCategory));
    }

    public void setTransparent(boolean transparent) {
        // No-op when the mode is unchanged, which avoids refreshing every title.
        if (transparentMode == transparent) {
            return;
        }
        transparentMode = transparent;
        // refreshItem skips positions whose title the navigator has not built, so only existing
        // titles change.
        for (int i = 0; i < adapter.getCount(); i++) {
            refreshItem(i);
        }
        refreshIndicatorDrawable();
    }

    public ThemeMakeupCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Records the selection and updates that title's content but does not move the indicator,
     * which is highlightItem's job. An out-of-range position stores null.
     */
    public void selectCategory(int position) {
        selectedCategory = getCategory(position);
        refreshItem(position);
    }

    /**
     * Re-applies category data to an existing title: first the new badge, then either the icon
     * (normal or transparent resource) or the name and text color. It returns silently when the
     * title or category is missing or the title is not a View. Bold or selected styling is left to
     * the listeners set in bindName and bindIcon.
     */
    public void refreshItem(int position) {
        IPagerTitleView v = navigator.getPagerTitleView(position);
        ThemeMakeupCategory category = getCategory(position);
        if (v == null || category == null) {
            return;
        }
        View itemView;
        if (v instanceof View) {
            itemView = (View) v;
        } else {
            return;
        }
        ImageView newIv = itemView.findViewById(R.id.category_new_iv);
        newIv.setVisibility(category.getIsUpdate()? View.VISIBLE: View.GONE);
        if (category.isIconViewType()) {
            ImageView iconIv = itemView.findViewById(R.id.category_iv);
            iconIv.setImageResource(transparentMode ? category.getTransparentIconRes():category.getIconRes());
        } else {
            TextView categoryNameTv = itemView.findViewById(R.id.category_name_tv);
            categoryNameTv.setText(category.getName());
            categoryNameTv.setTextColor(
                    transparentMode ? transparentTextColor : normalTextColor
            );
        }
    }

    /**
     * Moves the indicator to position through the helper with the smooth flag true, so it
     * animates; -1 is ignored.
     */
    public void highlightItem(int position) {
        if (position != -1) {
            indicatorHelper.handlePageSelected(position, true);
        }
    }

    /**
     * Makes the same helper call with the smooth flag false, so the indicator jumps without
     * animation; -1, as indexOf returns for a missing category, is ignored.
     */
    public void deselectItem(int position) {
        if (position != -1) {
            indicatorHelper.handlePageSelected(position, false);
        }
    }

    /**
     * Builds titles and the indicator on demand for the navigator, reading the outer categories
     * and transparentMode at build time.
     */
    private class CategoryNavigatorAdapter extends CommonNavigatorAdapter {
        /**
         * Sets the name and color, and makes the text bold while the title is selected and normal
         * weight again once it is deselected.
         */
        private void bindName(ThemeMakeupCategory category, CommonPagerTitleView title) {
            final TextView categoryNameTv = title.findViewById(R.id.category_name_tv);
            categoryNameTv.setText(category.getName());
            categoryNameTv.setTextColor(transparentMode ? transparentTextColor : normalTextColor);
            title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    categoryNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    categoryNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                }
            });
        }

        /**
         * Shows the icon for the current mode and mirrors the title's selection into the
         * ImageView's selected state, so a state-list image can change its look.
         */
        private void bindIcon(ThemeMakeupCategory category, CommonPagerTitleView title) {
            final ImageView iconIv = title.findViewById(R.id.category_iv);
            iconIv.setImageResource(transparentMode ? category.getTransparentIconRes() : category.getIconRes());
            title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    iconIv.setSelected(true);
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    iconIv.setSelected(false);
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                }
            });
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // xOffset is both the indicator's base x offset and the largest extra inset that
            // onAdjustRect applies.
            final float xOffset = com.meitu.library.util.c.a_2.a(8.0F);
            selectIndicator = new LinePagerIndicator(context) {
                @Override
                public void onAdjustRect(int position, float positionOffset, int positionOffsetPixels, float currentPositionOffset, Rect rect, boolean isLeftToRight) {
                    // Only the first item gets its indicator inset, scaled by the remaining offset
                    if (isLeftToRight && position != 0) {
                        return;
                    }
                    // Right-to-left moves only get the inset when positionOffsetPixels is 0.
                    if (!isLeftToRight && positionOffsetPixels != 0) {
                        return;
                    }
                    // The inset shrinks as the offset grows. For xOffset = 8 and positionOffset
                    // 0.25, right is 0.75 and each side is pulled in by (int) 6.0 = 6. At offset 1
                    // the inset is 0.
                    float right = 1 - (isLeftToRight ? positionOffset : currentPositionOffset);
                    rect.inset((int) (xOffset * right), 0);
                }
            };
            selectIndicator.setMode(3);
            selectIndicator.setIndicatorHeight(com.meitu.library.util.c.a_2.a(2.0F));
            selectIndicator.setXOffset(xOffset);
            selectIndicator.setAdjacentGap(4);
            // Applies the drawable level for the current transparentMode to the new indicator.
            refreshIndicatorDrawable();
            return selectIndicator;
        }
        
        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // index must lie within categories; get throws otherwise.
            final ThemeMakeupCategory category = categories.get(index);
            final CommonPagerTitleView title = new CommonPagerTitleView(context);
            // The listener captures index and category as they were at build time and only
            // forwards the tap.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(index, category);
                    }
                }
            });
            // The layout is chosen per category, so refreshItem has to look up the view id that
            // matches the same branch.
            if (category.isIconViewType()) {
                title.setContentView(R.layout.theme_makeup_category_ic_item);
                bindIcon(category, title);
            } else {
                title.setContentView(R.layout.theme_makeup_category_text_item);
                bindName(category, title);
            }
            // The new badge is handled after the branch because it is looked up the same way in
            // either layout.
            ImageView newIv = title.findViewById(R.id.category_new_iv);
            newIv.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
            return title;
        }
    }

    /**
     * Receives title taps with the tapped position and its category.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ThemeMakeupCategory category);
    }
}
