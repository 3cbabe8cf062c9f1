/*
 * Drives two MagicIndicator tab strips from one adapter and one results list, so both show the
 * same result names. selectTab moves both strips to the same index through their container helpers
 * with animation. A tap on either strip goes to the listener with the title's index, unless locked
 * is set. setResults copies the new list and notifies the shared adapter, which rebuilds the
 * titles in both navigators.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SkinTabController {
   /**
    * Owned copy read by the adapter for its count and titles; setResults replaces its contents in
    * place.
    */
   private List<SkinReportResult> results = new ArrayList<>();
   private FragmentContainerHelper topHelper;
   private FragmentContainerHelper bottomHelper;
   private CommonNavigatorAdapter adapter;
   private SkinTabController.OnTabClickListener listener;
   private boolean locked = false;

   SkinTabController(MagicIndicator topIndicator, MagicIndicator bottomIndicator) {
      this.topHelper = new FragmentContainerHelper(topIndicator);
      this.topHelper.setDuration(300);
      this.bottomHelper = new FragmentContainerHelper(bottomIndicator);
      this.bottomHelper.setDuration(300);
      bottomIndicator.setBackgroundColor(Color.WHITE);
      // The adapter must exist before setupNavigator, which hands this same instance to both
      // navigators.
      this.adapter = this.createAdapter();
      this.setupNavigator(topIndicator);
      this.setupNavigator(bottomIndicator);
   }

   private CommonNavigatorAdapter createAdapter() {
      return new CommonNavigatorAdapter() {
         @Override
         public int getCount() {
            return SkinTabController.this.results.size();
         }

         @Override
         public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(3);
            indicator.setXOffset(com.meitu.library.util.c.a_2.b(13.0F));
            indicator.setIndicatorColor(Color.BLACK);
            indicator.setIndicatorHeight(com.meitu.library.util.c.a_2.a(3.0F));
            return indicator;
         }

         @Override
         public IPagerTitleView getTitleView(Context context, final int index) {
            // Titles are built from the current results list, so a refresh after setResults shows
            // the new names.
            SkinReportResult result = SkinTabController.this.results.get(index);
            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            // index is captured per title, so a click reports that title's position in either
            // strip.
            titleView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (!SkinTabController.this.locked) {
                     if (SkinTabController.this.listener != null) {
                        SkinTabController.this.listener.onTabClick(index);
                     }
                  }
               }
            });
            titleView.setContentView(R.layout.report_tab_indicator_item);
            // Called as this.bindTitle because the method belongs to the anonymous adapter, not
            // the controller.
            this.bindTitle(result, titleView, index);
            return titleView;
         }

         private void bindTitle(SkinReportResult result, CommonPagerTitleView titleView, int index) {
            final TextView nameView = (TextView)titleView.findViewById(R.id.tab_name_tv);
            nameView.setText(result.getName());
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
               @Override
               public void onSelected(int selectedIndex, int totalCount) {
                  // The selected title turns bold and a deselected one returns to normal.
                  nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
               }

               @Override
               public void onDeselected(int deselectedIndex, int totalCount) {
                  nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
               }

               @Override
               public void onLeave(int leaveIndex, int totalCount, float leavePercent, boolean leftToRight) {
               }

               @Override
               public void onEnter(int enterIndex, int totalCount, float enterPercent, boolean leftToRight) {
               }
            });
         }
      };
   }

   /**
    * Called once for each strip. Because both navigators share one adapter, a single
    * notifyDataSetChanged refreshes both.
    */
   private void setupNavigator(MagicIndicator indicator) {
      IndicatorNavigator navigator = new IndicatorNavigator(indicator.getContext());
      // With follow-touch off and preview-adjacent on, the strip moves only when a helper reports
      // a selection.
      navigator.setFollowTouch(false);
      navigator.setPreviewAdjacentTitle(true);
      navigator.setAdapter(this.adapter);
      indicator.setNavigator(navigator);
      // Adds a full-width divider pinned to the bottom edge.
      int dividerHeight = com.meitu.library.util.c.a_2.b(1.0F);
      View divider = new View(indicator.getContext());
      divider.setBackgroundColor(indicator.getContext().getResources().getColor(R.color.color_f8f8f8));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dividerHeight);
      params.gravity = Gravity.BOTTOM;
      indicator.addView(divider, params);
   }

   void selectTab(int position) {
      // Accepts indices from 0 to size-1. With five results, -1 and 5 are ignored, and an empty
      // list accepts none, since the upper bound becomes -1.
      if (position >= 0 && position <= this.results.size() - 1) {
         this.topHelper.handlePageSelected(position, true);
         this.bottomHelper.handlePageSelected(position, true);
      }

   }

   public void setListener(SkinTabController.OnTabClickListener listener) {
      this.listener = listener;
   }

   /**
    * A null list leaves the current tabs unchanged, while an empty list clears them.
    */
   public void setResults(List<SkinReportResult> list) {
      if (list != null) {
         this.results.clear();
         this.results.addAll(list);
         if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
         }

      }
   }

   /**
    * Only checked in title click handlers; selectTab still moves the strips while locked.
    */
   void setLocked(boolean locked) {
      this.locked = locked;
   }

    /**
     * Receives the index of the tapped title.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
