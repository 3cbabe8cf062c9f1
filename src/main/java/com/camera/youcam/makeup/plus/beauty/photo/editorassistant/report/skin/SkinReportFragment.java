/*
 * Shows the skin analysis report. loadData builds reportBean from the analysis manager. The setup
 * methods then fill the header, build the tab controller and feed the result list. setupTabs,
 * setupIndicator, setupContent and onScrollIdle all read reportBean without a null check, so
 * loadData must run before them. currentPosition is shared by tab clicks, onPositionSelected and
 * onScrollIdle. Those three keep the highlighted tab, the list scroll and the menu analytics in
 * step.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantFileUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.DateFormatter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ReportExtendBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.AssistantAnalysisResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.SkinReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinPartEnum;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportBaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect.FaceDefectActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin.widget.SkinResultView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.meitu.library.analytics.Teemo;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SkinReportFragment extends ReportBaseFragment {
   private SkinReportBean reportBean;
   private SkinResultView resultView;
   private SkinReportListController itemPresenter;
   private SkinTabController tabController;
   /**
    * Result last reported to menu analytics, so onScrollIdle logs a result only when it differs
    * from the one already logged.
    */
   private SkinReportResult selectedResult;

   /**
    * Level 0 or a missing result hides the tag. Level 1 gets the l shape, level 2 the m shape, and
    * any other nonzero level, including negative ones or those above 2, gets the h shape. The text
    * is the level string followed directly by the part name.
    */
   private void bindTag(TextView tagView, SkinReportResult result) {
      if (result == null) {
         tagView.setVisibility(View.GONE);
      } else {
         int level = result.getLevel();
         if (level == 0) {
            tagView.setVisibility(View.GONE);

         } else{
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(result.getLevel_string() + result.getName());
            Drawable drawable = null;
            if (level == 1) {
               drawable = BaseApplication.a().getResources().getDrawable(R.drawable.skin_report_tag_level_l_shape);
            } else if (level == 2) {
               drawable = BaseApplication.a().getResources().getDrawable(R.drawable.skin_report_tag_level_m_shape);
            } else {
               drawable = BaseApplication.a().getResources().getDrawable(R.drawable.skin_report_tag_level_h_shape);
            }

            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set from its own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagView.setCompoundDrawables(drawable, null, null, null);
         }
      }
   }

   /**
    * Stores the position in the argument bundle under the key "position".
    */
   public static SkinReportFragment newInstance(int position) {
      SkinReportFragment fragment = new SkinReportFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("position", position);
      fragment.setArguments(bundle);
      return fragment;
   }

   public static SkinReportFragment newInstance() {
      return new SkinReportFragment();
   }

   @Override
   public void onPositionSelected(int position) {
      // Negative positions are ignored here, and SkinTabController.selectTab ignores positions
      // past the end.
      if (position >= 0) {
         this.currentPosition = position;
         if (this.tabController != null) {
            this.tabController.selectTab(position);
         }

      }
   }

   @Override
   public void initViews(View view) {
      super.initViews(view);
      this.itemPresenter = new SkinReportListController(this.recyclerView);
   }

   @Override
   public void setupTabs() {
      ((TextView)this.headerView.findViewById(R.id.skin_report_data_tv)).setText(DateFormatter.formatSecondsDate(this.reportBean.getTime()));
      this.headerView.findViewById(R.id.skin_report_ori_tv).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ReportAnalytics.MenuEventLogger.logCheckYt();
            FaceDefectActivity.start(SkinReportFragment.this.getActivity());
         }
      });
      this.resultView = (SkinResultView)this.headerView.findViewById(R.id.skin_report_face_v);
      AssistantAnalysisManager manager = AssistantAnalysisManager.getInstance();
      // Passes the manager singleton to the face view before the null check below.
      this.resultView.setData(manager);
      ImageView originalImageView = (ImageView)this.headerView.findViewById(R.id.skin_report_ori_civ);
      TextView originalTextView = (TextView)this.headerView.findViewById(R.id.skin_report_ori_tv);
      if (manager != null) {
         AssistantAnalysisResult analysisResult = manager.getAnalysisResult();
         // The original image is only shown when all saved files are still present
         boolean filesExist = false;
         if (analysisResult != null) {
            ReportExtendBean extendData = analysisResult.getExtend_data();
            if (extendData != null) {
               String backPath = AssistantFileUtils.getPicturePath(extendData.getBack());
               String frontPath = AssistantFileUtils.getPicturePath(extendData.getFront());

               if (!TextUtils.isEmpty(frontPath)) {
                  // The front image is loaded whenever its path is non-empty, but the visibility
                  // set below decides whether it is shown.
                  GlideImageLoader.with(originalImageView).load(frontPath, GlideOptions.defaultPlaceholder());
               }

               String dataPath = AssistantFileUtils.getDataPath(extendData.getData());
               if (com.meitu.library.util.d.b_2.j(frontPath)) {
                  if (com.meitu.library.util.d.b_2.j(backPath)) {
                     if (com.meitu.library.util.d.b_2.j(dataPath)) {
                        filesExist = true;
                     }
                  }
               }
            }
         }

         // The photo and its label are shown or hidden together; if the manager is null, both keep
         // their layout defaults.
         originalImageView.setVisibility(filesExist ? View.VISIBLE : View.GONE);
         originalTextView.setVisibility(filesExist ? View.VISIBLE : View.GONE);
      }

      // Binds one tag per skin part, looked up by its key in the report.
      this.bindTag((TextView)this.headerView.findViewById(R.id.skin_report_acne_tag_tv), this.reportBean.getSkinReportResultByKey(SkinPartEnum.ACNE));
      this.bindTag((TextView)this.headerView.findViewById(R.id.skin_report_spot_tag_tv), this.reportBean.getSkinReportResultByKey(SkinPartEnum.SPOT));
      this.bindTag((TextView)this.headerView.findViewById(R.id.skin_report_blackhead_tag_tv), this.reportBean.getSkinReportResultByKey(SkinPartEnum.BLACKHEAD));
      this.bindTag((TextView)this.headerView.findViewById(R.id.skin_report_dark_circle_tag_tv), this.reportBean.getSkinReportResultByKey(SkinPartEnum.DARK_CIRCLE));
      this.bindTag((TextView)this.headerView.findViewById(R.id.skin_report_wrinkle_tag_tv), this.reportBean.getSkinReportResultByKey(SkinPartEnum.WRINKLE));
      TextView qualityView = (TextView)this.headerView.findViewById(R.id.skin_report_result_value_fz);
      TextView colorView = (TextView)this.headerView.findViewById(R.id.skin_report_result_value_fs);
      TextView ageView = (TextView)this.headerView.findViewById(R.id.skin_report_result_value_fl);
      SkinPartResult skinPartResult = this.reportBean.getSkinPartResult();
      // Without a part result, the three value views keep whatever text the layout gives them.
      if (skinPartResult != null) {
         qualityView.setText(skinPartResult.getSkin_quality());
         colorView.setText(skinPartResult.getSkin_color());
         ageView.setText(skinPartResult.getSkin_age());
      }

   }

   @Override
   public void setupIndicator() {
      this.tabController = new SkinTabController(this.tabIndicator, this.resultIndicator);
      // While the header is enabled, the controller ignores tab clicks.
      this.tabController.setLocked(this.isHeaderEnabled());
      this.tabController.setListener(new SkinTabController.OnTabClickListener() {
         @Override
         public void onTabClick(int position) {
            // A tap updates the shared position, moves both tab strips and scrolls the list first.
            // Only an in-range, non-null result is then logged and remembered. Storing it in
            // selectedResult stops onScrollIdle from logging the same result again.
            SkinReportFragment.this.currentPosition = position;
            SkinReportFragment.this.tabController.selectTab(position);
            if (SkinReportFragment.this.itemPresenter != null) {
               SkinReportFragment.this.itemPresenter.scrollToItem(position);
            }

            List<SkinReportResult> skinReport = SkinReportFragment.this.reportBean.getSkin_report();
            if (!ListUtils.isEmpty(skinReport)) {
               if (position >= 0 && position < skinReport.size()) {
                  SkinReportResult result = skinReport.get(position);
                  if (result == null) {
                     return;
                  }

                  SkinReportFragment.this.selectedResult = result;
                  ReportAnalytics.MenuEventLogger.logSkinMenu(result.getName());
               }
            }
         }
      });
      // Set after the listener so that titles built from these results already route clicks.
      this.tabController.setResults(this.reportBean.getSkin_report());
   }

   @Override
   public void setupContent() {
      List<SkinReportResult> skinReport = this.reportBean.getSkin_report();
      if (!ListUtils.isEmpty(skinReport)) {
         List<SkinReportResult> items = new ArrayList<>();
         // In header mode, only the result at currentPosition is listed, and it is read without a
         // range check, so currentPosition must be a valid index. For example, position 2 out of
         // five results lists only the third one and selects tab 2.
         if (this.isHeaderEnabled()) {
            items.add(skinReport.get(this.currentPosition));
            this.itemPresenter.setHideBottomView(this.isHeaderEnabled());
            this.onPositionSelected(this.currentPosition);
            this.itemPresenter.setOverrideNumIndex(this.currentPosition);
         } else {
            // Otherwise every result is listed in report order.
            items.addAll(skinReport);
         }

         this.itemPresenter.setResults(items);
         // Runs only when there were results to show.
         this.adjustFooterHeight();
      }
   }

   @Override
   public int getContentLayoutId() {
      return R.layout.skin_report_header_layout;
   }

   @Override
   public void loadData() {
      this.reportBean = AssistantAnalysisManager.getInstance().buildSkinReport();
   }

   /**
    * After scrolling stops, the result at currentPosition is logged once. Reaching it twice in a
    * row by scrolling logs it only the first time, because the check compares object identity with
    * selectedResult.
    */
   @Override
   public void onScrollIdle() {
      List<SkinReportResult> skinReport = this.reportBean.getSkin_report();
      if (!ListUtils.isEmpty(skinReport)) {

         if (this.currentPosition >= 0 && this.currentPosition < skinReport.size()) {
            SkinReportResult result = skinReport.get(this.currentPosition);
            if (result == null) {
               return;
            }

            if (this.selectedResult != result) {
               this.selectedResult = result;
               ReportAnalytics.MenuEventLogger.logSkinMenu(result.getName());
            }
         }

      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Releases the face view's resources after the base class tears the view down.
      this.resultView.recycle();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Paired with trackPageStop in onStop, so the page is tracked only while visible.
      Teemo.trackPageStart("ai_skinresult");
   }

   @Override
   public void onStop() {
      super.onStop();
      Teemo.trackPageStop("ai_skinresult");
   }
}
