/*
 * Wraps a MagicIndicator as a row of plain text tabs for product types. setTitles fills the shared
 * titles list and refreshes the adapter. TypeTitleAdapter builds one clickable title per string. A
 * tap goes through selectTitle, which moves the indicator and reports the position.
 * selectTitleSilently moves the indicator without telling the listener, so callers can sync the
 * tabs to outside state without causing a callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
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

public class ProductTypeTabs {
    /**
     * Holds which tab is drawn as selected; both selection methods update it by position only.
     */
    private FragmentContainerHelper navigatorHelper;
    private TypeTitleAdapter adapter;

    //数据
    private List<String> titles = new ArrayList<>();

    private OnTypeSelectedListener listener;

    /**
     * Receives only the index, so the listener has to map it back to its own data.
     */
    public interface OnTypeSelectedListener {
        void onPositionSelected(int typePosition);
    }

    /**
     * Same setup as the brand tabs: the navigator uses the application context and gets the
     * adapter before it is attached to the indicator.
     */
    public ProductTypeTabs(@NonNull MagicIndicator indicator) {
        navigatorHelper = new FragmentContainerHelper(indicator);

        IndicatorNavigator tabNavigator = new IndicatorNavigator(BaseApplication.getApplication());
        tabNavigator.setFollowTouch(false);
        tabNavigator.setPreviewAdjacentTitle(true);
        tabNavigator.setAdjustMode(false);
        adapter = new TypeTitleAdapter();
        tabNavigator.setAdapter(adapter);

        indicator.setNavigator(tabNavigator);
    }

    //取消选中之前的，选中新的
    private void selectTitle(int newPosition) {
        if (newPosition != -1) {
            navigatorHelper.handlePageSelected(newPosition, true);
            if (listener != null) {
                listener.onPositionSelected(newPosition);
            }
        }
    }

    //静默设置选中标题
    public void selectTitleSilently(int newSelectPos) {
        if (newSelectPos == -1) return;
        navigatorHelper.handlePageSelected(newSelectPos, false);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the previous titles stay instead of the row being
     * cleared.
     */
    public void setTitles(List<String> resultData) {
        if (ListUtils.isEmpty(resultData)) {
            return;
        }

        titles.clear();
        titles.addAll(resultData);
        adapter.notifyDataSetChanged();
    }

    private class TypeTitleAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            return createTitleView(context, position);
        }

        @NonNull
        private MagicPagerTitleView createTitleView(Context context, final int position) {
            // Selected titles get bold text and the darker stroke colour; deselected ones revert
            // to the lighter stroke.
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
            // Converted from dp and set in pixels, so system font scaling has no effect.
            int textSize = DensityUtils.dpToPx(14f);
            title.setPadding(padding, 0, padding, 0);
            title.setText(titles.get(position));
            title.setNormalColor(ContextCompat.getColor(BaseApplication.getApplication(), R.color.white40));
            title.setSelectedColor(Color.WHITE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setStrokeWidth(1f);
            title.setShowStroke(true);
            // The position captured here is the index reported to the listener.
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
            // Built each time the navigator asks for it, and takes its gap value from the current
            // title count.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(3);
            indicator.setIndicatorHeight(DensityUtils.dpToPxFloat(2f));
            indicator.setXOffset(-DensityUtils.dpToPx(2f));
            indicator.setAdjacentGap(titles.size());
            Drawable drawable = context.getResources().getDrawable(R.drawable.try_makeup_product_type_arrow_shape);
            indicator.setIndicatorDrawable(drawable);
            return indicator;
        }
    }
}
