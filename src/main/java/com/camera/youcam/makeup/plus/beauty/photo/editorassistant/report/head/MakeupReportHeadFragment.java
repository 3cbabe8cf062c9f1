/*
 * Builds the makeup report screen: loadData fetches a report bean and its list of per-part
 * results, which then fill the header labels, the tab indicator and the content panel. setupTabs
 * reads reportBean, so loadData has to run before it. setupIndicator creates the tab indicator
 * that onPositionSelected and the click handler later drive. currentPosition is the shared index
 * into partResults, and tab clicks, outside selection and setupContent all read or write it.
 * selectedPart remembers the last part whose menu event was logged, so a tab click followed by a
 * scroll stop on the same part logs it only once.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.DateFormatter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.MakeupReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BasePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.EyePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.EyebrowPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.FacePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.LipPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportBaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.meitu.library.analytics.Teemo;

import java.util.ArrayList;
import java.util.List;

public class MakeupReportHeadFragment extends ReportBaseFragment {
    /**
     * Null until setupIndicator runs; onPositionSelected checks for that before highlighting a
     * tab.
     */
    private ReportTabIndicator analysisAdapter;
    private MakeupReportPanel recommendAdapter;
    /**
     * Starts as an empty list so the emptiness checks work before loadData replaces it with the
     * report's own list.
     */
    private List<BasePartResult> partResults = new ArrayList<BasePartResult>();

    private MakeupReportBean reportBean;
    /**
     * Last part handed to the menu logger; onScrollIdle compares against it by reference.
     */
    private BasePartResult selectedPart;

    /**
     * Stores the tab index under the "position" argument key; the no-argument factory below leaves
     * the arguments bundle empty.
     */
    public static MakeupReportHeadFragment newInstance(int tab) {
        MakeupReportHeadFragment fragment = new MakeupReportHeadFragment();
        Bundle args = new Bundle();
        args.putInt("position", tab);
        fragment.setArguments(args);
        return fragment;
    }

    public static MakeupReportHeadFragment newInstance() {
        MakeupReportHeadFragment fragment = new MakeupReportHeadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPositionSelected(final int position) {
        // Negative positions are ignored, leaving currentPosition and the tab highlight unchanged.
        if (position < 0) return;

        currentPosition = position;
        if (analysisAdapter != null)
            analysisAdapter.selectTab(position);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // The panel is built on recyclerView, which is read only after super.initViews has run.
        this.recommendAdapter = new MakeupReportPanel(recyclerView);
    }

    @Override
    public void setupTabs() {
        ImageView ivSex = headerView.findViewById(R.id.assistant_report_face_v);
        TextView time =  headerView.findViewById(R.id.makeup_report_data_tv);
        // The time label and the woman or man icon, chosen by isFemale, are filled before the
        // emptiness check, so they show even when there are no part results.
        time.setText(DateFormatter.formatSecondsDate(reportBean.getTime()));
        ivSex.setImageResource(reportBean.isFemale() ? R.drawable.makeup_report_woman_ic : R.drawable.makeup_report_man_ic);

        if (ListUtils.isEmpty(partResults)) return;

        TextView mTextViewMouthTag = headerView.findViewById(R.id.makeup_report_mouth_tag_tv);
        TextView mTextViewEyeTag = headerView.findViewById(R.id.makeup_report_eye_tag_tv);
        TextView mTextViewFaceTag = headerView.findViewById(R.id.makeup_report_face_tag_tv);
        TextView mTextViewEyebrowTag = headerView.findViewById(R.id.makeup_report_eyebrow_tag_tv);
        TextView mTextViewNoseTag = headerView.findViewById(R.id.makeup_report_nose_tag_tv);

        // Each part with at least one tag writes its first tag into its matching label, and null
        // or tagless parts leave their label as it was. For a FacePartResult with tags [a, b] and
        // nose tags [n], the face label shows a and the nose label shows n.
        for (BasePartResult part : partResults) {
            if (part == null) continue;
            List<String> tags = part.getTags();
            if (ListUtils.isEmpty(tags)) continue;
            if (part instanceof EyePartResult) {
                mTextViewEyeTag.setText(tags.get(0));
            } else if (part instanceof LipPartResult) {
                mTextViewMouthTag.setText(tags.get(0));
            }  else if (part instanceof EyebrowPartResult) {
                mTextViewEyebrowTag.setText(tags.get(0));
            } else if (part instanceof FacePartResult){
                mTextViewFaceTag.setText(tags.get(0));
                List<String> noseTags = ((FacePartResult) part).getNose_tags();
                if(ListUtils.isEmpty(noseTags)){
                    // Skips only the nose label; the face label was already set above.
                    continue;
                }
                mTextViewNoseTag.setText(noseTags.get(0));
            }
        }
    }

    @Override
    public void setupIndicator() {
        analysisAdapter = new ReportTabIndicator(tabIndicator, resultIndicator);
        // The click lock follows isHeaderEnabled, the same flag setupContent uses to choose
        // single-part mode.
        analysisAdapter.setClickLocked(isHeaderEnabled());

        analysisAdapter.setOnTabClickListener(new ReportTabIndicator.TabClickListener() {
            @Override
            public void onTabClick(int index) {
                // The tab highlight and panel scroll happen before the range check, so they follow
                // the clicked index even when partResults has no entry at that index.
                currentPosition = index;
                analysisAdapter.selectTab(index);
                if (recommendAdapter != null) {
                    recommendAdapter.scrollToPart(index);
                }

                if (ListUtils.isEmpty(partResults))
                    return;

                if (index < 0 || index >= partResults.size())
                    return;
                BasePartResult part = partResults.get(index);
                if (part == null) return;
                // Recording the part here stops onScrollIdle from logging it again when the panel
                // comes to rest on the same index.
                selectedPart = part;
                ReportAnalytics.MenuEventLogger.logMakeupMenu(part.getPartName());
            }
        });

        analysisAdapter.setParts(partResults);
    }

    @Override
    public void setupContent() {
        if (ListUtils.isEmpty(partResults)) {
            return;
        }

        // In header mode the panel gets only the part at currentPosition, which must be a valid
        // index, and the tab and panel selection are synced to it. Otherwise every part is shown
        // in order. With three parts and currentPosition 1, header mode passes one part and the
        // other mode passes three.
        List<BasePartResult> data = new ArrayList<>();
        if (isHeaderEnabled()) {
            BasePartResult part = partResults.get(currentPosition);
            data.add(part);
            recommendAdapter.setSelectionMode(isHeaderEnabled());
            onPositionSelected(currentPosition);
            recommendAdapter.setSelectedIndex(currentPosition);
        } else {
            data.addAll(partResults);
        }
        recommendAdapter.setResults(data);
        // The footer height is adjusted only after the new results have been set.
        adjustFooterHeight();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.assistant_report_head_layout;
    }

    @Override
    public void loadData() {
        reportBean = AssistantAnalysisManager.getInstance().buildMakeupReport();
        partResults = reportBean.getMakeupReportData();
    }

    @Override
    public void onScrollIdle() {
        if (ListUtils.isEmpty(partResults))
            return;

        // Logs the part at currentPosition only when it is a different object from selectedPart.
        // For example, after a click on tab 2 and a scroll that stops on 2, no second event is
        // sent.
        if (currentPosition < 0 || currentPosition >= partResults.size())
            return;
        BasePartResult part = partResults.get(currentPosition);
        if (part == null) return;
        if (selectedPart == part) return;
        selectedPart = part;

        ReportAnalytics.MenuEventLogger.logMakeupMenu(part.getPartName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts page timing for "ai_makeupresult"; onStop ends it under the same key, so the two
        // keys must match.
        Teemo.trackPageStart("ai_makeupresult");
    }

    @Override
    public void onStop() {
        super.onStop();
        Teemo.trackPageStop("ai_makeupresult");
    }
}
