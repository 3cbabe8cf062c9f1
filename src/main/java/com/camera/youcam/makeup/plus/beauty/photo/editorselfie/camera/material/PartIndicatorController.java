/*
 * Drives a MagicIndicator tab strip with one title per SelfiePart. The constructor wires a
 * FragmentContainerHelper and an IndicatorNavigator backed by PartTitleAdapter. setParts copies
 * the list and notifies the adapter, which builds the title views and the line indicator whenever
 * the navigator asks for them. A tap on a title is reported to the PartSelectListener. selectPart
 * records the chosen part and restyles its title, while selectTitle and selectTitleImmediately
 * move the highlight through the helper.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.DrawableLineIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.meitu.library.util.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class PartIndicatorController {

    /**
     * Kept so updateTitleStyle can look up an already built title view by position.
     */
    private IndicatorNavigator commonNavigator;

    /**
     * Private copy that only setParts refills; getParts hands out this same live list, not a copy.
     */
    private List<SelfiePart> parts = new ArrayList<>();
    /**
     * Survives setParts, so the same part can be highlighted again after the list is replaced.
     */
    private SelfiePart selectedPart;
    private PartSelectListener partSelectListener;

    private FragmentContainerHelper navigatorHelper;

    private PartTitleAdapter titleAdapter;

    /**
     * True picks selectedTextColor and indicator drawable level 1; false picks normalTextColor and
     * level 0.
     */
    private boolean useSelectedStyle = true;

    /**
     * Stays null until the navigator first requests an indicator, which is why
     * updateIndicatorLevel checks for null.
     */
    private DrawableLineIndicator indicatorView;

    private int normalTextColor;
    private int selectedTextColor;

    public interface PartSelectListener {
        void onPartClicked(int index, SelfiePart part);
    }

    /**
     * Takes its count straight from parts, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private class PartTitleAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return parts.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            float xOffset = DensityUtils.dpToPx(8F);
            indicatorView = new DrawableLineIndicator(context);
            indicatorView.setMode(3);
            indicatorView.setIndicatorHeight(DensityUtils.dpToPx(2F));
            indicatorView.setXOffset(xOffset);
            indicatorView.setAdjacentGap(4);

            // Applies the current style level to the newly created indicator.
            updateIndicatorLevel();
            return indicatorView;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            final SelfiePart part = parts.get(index);
            final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            // The listener captures this index and part when the title is built.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set.
                    if (partSelectListener != null) {
                        partSelectListener.onPartClicked(index, part);
                    }
                }
            });
            titleView.setContentView(R.layout.selfie_part_indicator_item);

            bindTitleView(part, titleView);
            return titleView;
        }

        /**
         * Sets the name and colour once. The typeface then switches between bold and normal only
         * on select and deselect, because the enter and leave callbacks do nothing.
         */
        private void bindTitleView(SelfiePart part, CommonPagerTitleView titleView) {
            final TextView nameView = (TextView) titleView.findViewById(R.id.part_name_tv);
            nameView.setText(part.getNameStringRes());
            nameView.setTextColor(useSelectedStyle ? selectedTextColor : normalTextColor);

            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }
            });
        }

    }

    /**
     * Loads the level-list drawable only when the indicator has none yet, then chooses its level
     * from useSelectedStyle and redraws.
     */
    private void updateIndicatorLevel() {
        if (indicatorView != null) {
            Drawable indicatorDrawable = indicatorView.getIndicatorDrawable();
            if (indicatorDrawable == null) {
                indicatorDrawable = indicatorView.getResources().getDrawable(R.drawable.theme_makeup_category_select_indicator_level_list);
                indicatorView.setIndicatorDrawable(indicatorDrawable);
            }
            indicatorDrawable.setLevel(useSelectedStyle ? 1 : 0);
            indicatorView.invalidate();
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < parts.size();
    }

    /**
     * Returns null outside 0 to size-1, including -1 from a failed indexOf.
     */
    public SelfiePart getPart(int index) {
        if (isValidIndex(index)) {
            return parts.get(index);
        }

        return null;
    }

    @NonNull
    public List<SelfiePart> getParts() {
        return parts;
    }

    public void setPartSelectListener(PartSelectListener partSelectListener) {
        this.partSelectListener = partSelectListener;
    }

    /**
     * Package-private, so it can only be built from within this package.
     */
    PartIndicatorController(@NonNull MagicIndicator magicIndicator) {
        navigatorHelper = new FragmentContainerHelper(magicIndicator);
        // Animation length in milliseconds for selectTitle; selectTitleImmediately skips the
        // animation.
        navigatorHelper.setDuration(300);
        {
            commonNavigator = new IndicatorNavigator(magicIndicator.getContext());
            commonNavigator.setFollowTouch(false);
            commonNavigator.setPreviewAdjacentTitle(true);

            titleAdapter = new PartTitleAdapter();
            commonNavigator.setAdapter(titleAdapter);

            magicIndicator.setNavigator(commonNavigator);

            // Colours are read once here and reused on every bind.
            normalTextColor = magicIndicator.getResources().getColor(R.color.beauty_theme_makeup_normal_text);
            selectedTextColor = magicIndicator.getResources().getColor(R.color.beauty_theme_makeup_transparent_text);
        }
    }

    /**
     * Refills the list in place. indexOf gives -1 when the previous selection is null or gone, and
     * selectTitleImmediately ignores -1, so the strip keeps its current position.
     */
    public void setParts(List<SelfiePart> parts) {
        this.parts.clear();
        this.parts.addAll(parts);
        titleAdapter.notifyDataSetChanged();
        selectTitleImmediately(this.parts.indexOf(selectedPart));
    }

    public SelfiePart getSelectedPart() {
        return selectedPart;
    }

    /**
     * An out-of-range index clears selectedPart to null, and updateTitleStyle then returns without
     * restyling.
     */
    public void selectPart(int index) {
        selectedPart = getPart(index);
        updateTitleStyle(index);
    }

    /**
     * Rebinds the name and colour of an existing title. It does nothing when the navigator has no
     * title at that position, the index has no part, or the title is not a View.
     */
    public void updateTitleStyle(int position) {
        IPagerTitleView titleView = commonNavigator.getPagerTitleView(position);
        SelfiePart part = getPart(position);
        if (titleView == null || part == null) {
            return;
        }

        if (!(titleView instanceof View)) {
            return;
        }

        final TextView nameView = (TextView) ((View) titleView).findViewById(R.id.part_name_tv);
        nameView.setText(part.getNameStringRes());
        nameView.setTextColor(useSelectedStyle ? selectedTextColor : normalTextColor);
    }

    /**
     * Animated move; -1 is ignored so a failed indexOf can be passed in directly.
     */
    public void selectTitle(int index) {
        if (index != -1) {
            navigatorHelper.handlePageSelected(index, true);
        }
    }


    public void selectTitleImmediately(int index) {
        if (index != -1) {
            navigatorHelper.handlePageSelected(index, false);
        }
    }
}
