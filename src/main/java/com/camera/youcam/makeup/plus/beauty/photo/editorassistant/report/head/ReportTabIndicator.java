/*
 * Keeps two MagicIndicator tab strips showing the same list of report parts, driven by one shared
 * adapter so their titles, indicator line and click handling match. setParts copies the caller's
 * list into the list the adapter reads and then notifies the adapter. selectTab moves both strips
 * to the same index through their helpers. Title taps go to the registered TabClickListener unless
 * setClickLocked(true) is in force. Each strip also gets a divider view pinned to its bottom edge.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BasePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.TabLineIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.TabNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ReportTabIndicator {
    private FragmentContainerHelper firstHelper;
    private FragmentContainerHelper secondHelper;

    private TabClickListener listener;

    private boolean clickLocked;

    /**
     * The adapter reads this list directly, so setParts replaces its contents rather than the
     * reference.
     */
    private List<BasePartResult> parts = new ArrayList<>();

    /**
     * One adapter instance serves both navigators, so a single notification refreshes both strips.
     */
    private CommonNavigatorAdapter adapter;

    ReportTabIndicator(MagicIndicator first, MagicIndicator second) {
        firstHelper = new FragmentContainerHelper(first);
        firstHelper.a(300);
        secondHelper = new FragmentContainerHelper(second);
        secondHelper.a(300);
        // Only the second strip gets a white background; the first keeps its own.
        second.setBackgroundColor(Color.WHITE);
        // This must come before setupNavigator, which hands the adapter field to each navigator.
        adapter = createAdapter();
        setupNavigator(first);
        setupNavigator(second);
    }

    private CommonNavigatorAdapter createAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count always follows the current parts list, so every index passed to
                // getTitleView is within it.
                return parts.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TabLineIndicator indicator = new TabLineIndicator(context);
                indicator.setMode(3);
                indicator.setXOffset(com.meitu.library.util.c.a_2.b(13.0F));
                indicator.setIndicatorColor(Color.BLACK);
                indicator.setIndicatorHeight(com.meitu.library.util.c.a_2.a(3.0F));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final BasePartResult part = parts.get(index);
                final CommonPagerTitleView title = new CommonPagerTitleView(context);
                // The index is copied into a final local so the anonymous click listener can
                // capture it.
                final int position = index;
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read at tap time, so locking takes effect on title views
                        // that already exist.
                        if (clickLocked) {
                            return;
                        }
                        if (listener != null) {
                            listener.onTabClick(position);
                        }
                    }
                });
                title.setContentView(R.layout.report_tab_indicator_item);
                bindTitle(part, title);
                return title;

            }

            private void bindTitle(BasePartResult part, CommonPagerTitleView title) {
                final TextView nameTv = (TextView) title.findViewById(R.id.tab_name_tv);
                nameTv.setText(part.getPartName());

                // The two-argument callbacks switch the name between bold and normal. The
                // percent-based progress callbacks do nothing, so the weight changes at once
                // instead of easing during a scroll.
                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void a(int index, int totalCount) {
                        nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void b(int index, int totalCount) {
                        nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                });
            }
        };
    }

    private void setupNavigator(MagicIndicator indicator) {
        TabNavigator navigator = new TabNavigator(indicator.getContext());
        navigator.setFollowTouch(false);
        navigator.setPreviewAdjacentTitle(true);
        navigator.setAdapter(adapter);

        indicator.setNavigator(navigator);

        // The divider is added as an extra child of the indicator after the navigator. With full
        // width and bottom gravity it sits along the lower edge of the strip.
        int height = com.meitu.library.util.c.a_2.b(1.0F);
        View divider = new View(indicator.getContext());
        divider.setBackgroundColor(indicator.getContext().getResources().getColor(R.color.color_f8f8f8));
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        p.gravity = Gravity.BOTTOM;
        indicator.addView(divider, p);

    }

    void selectTab(int index) {
        // Out-of-range indexes are ignored. For example, with 3 parts both -1 and 3 return without
        // touching either helper.
        if (index < 0 || index > parts.size() - 1) {
            return;
        }
        // Both helpers get the same index so the two strips stay in step.
        firstHelper.a(index, true);
        secondHelper.a(index, true);
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    public void setParts(List<BasePartResult> parts) {
        // A null list leaves the current tabs unchanged, while an empty list removes them all.
        if (parts == null) {
            return;
        }
        this.parts.clear();
        // The elements are copied into the internal list, so later changes to the caller's list do
        // not alter the tabs until setParts is called again.
        this.parts.addAll(parts);
        if (adapter != null) {
            adapter.b();
        }
    }

    /**
     * While locked, title taps are dropped, but selectTab still moves both strips.
     */
    void setClickLocked(boolean locked) {
        clickLocked = locked;
    }

    public interface TabClickListener {
        /**
         * Receives the adapter index of the tapped title.
         */
        void onTabClick(int position);
    }
}
