/*
 * Drives a vertical HeaderFooterRecyclerView that lists the question results of one
 * InstrumentReportVO2. The constructor wires a layout manager and a ReportAdapter over the
 * questions list, and bindReport refills that same list and notifies the adapter. In compare mode
 * a CompareResultPanel header is added and given the report; otherwise the list is pushed down by
 * a top margin. ReportAdapter looks up an item's views in convert, and bindModel fills them from
 * the model's result.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2.QuestionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstrumentReportList {
    private boolean compareMode;
    private CompareResultPanel compareHolder;
    private HeaderFooterRecyclerView recyclerView;
    /**
     * The adapter keeps this exact list, so it is refilled in place rather than reassigned.
     */
    private List<QuestionModel> questions = new ArrayList<>();
    private Activity activity;
    private ReportAdapter adapter;

    public InstrumentReportList(@NonNull Activity activity, @NonNull HeaderFooterRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        MTLinearLayoutManager manager = new MTLinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(manager);
        adapter = new ReportAdapter(this.questions);
        this.recyclerView.setAdapter(adapter);
        // Assumes the recycler still has a DefaultItemAnimator; with change animations off,
        // rebound items do not cross-fade.
        DefaultItemAnimator di = (DefaultItemAnimator) this.recyclerView.getItemAnimator();
        di.setSupportsChangeAnimations(false);
    }


    private void addCompareView() {
        View view = activity.getLayoutInflater().inflate(R.layout.beautyskin_instrument_compare_viewholder, recyclerView, false);
        compareHolder = new CompareResultPanel(view);
        recyclerView.addHeaderView(view);
    }

    /**
     * A null report or null data leaves the list and the layout untouched.
     */
    public void bindReport(InstrumentReportVO2 vo) {
        if(vo != null && vo.getData() != null) {
            if(this.compareMode) {
                // Each call inflates and adds another header.
                this.addCompareView();
                compareHolder.setReport(vo);
            } else {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) this.recyclerView.getLayoutParams();
                // The value returned for R.dimen.md_top_layout_height is cast to int and added to
                // the current margin, so each call raises the margin again.
                rlp.topMargin += (int) com.meitu.library.util.a.b_2.b(R.dimen.md_top_layout_height);
                this.recyclerView.setLayoutParams(rlp);
            }

            // Replaces the previous questions; an empty data list clears the screen.
            this.questions.clear();
            this.questions.addAll(vo.getData());
            this.adapter.notifyDataSetChanged();
        }
    }

    private class ReportAdapter extends RecyclerListAdapter<QuestionModel> {

        /**
         * These fields hold the views of the item being bound and are overwritten by each convert
         * call.
         */
        private TextView titleView;
        private TextView scoreView;
        private TextView scoreUnitView;
        private TextView tagView;
        private InstrumentReportLevelLayout levelLayout;
        private TextView tipView;
        private ImageView compareIcon;
        /**
         * Tint for results whose riskType is 0; badColor covers every other riskType.
         */
        private final int goodColor = Color.parseColor("#36d5b0");
        private final int badColor = Color.parseColor("#ffc45c");

        ReportAdapter(List<QuestionModel> list) {
            super(list);
        }

        /**
         * Leaves the views untouched when the model or its result is null, so a recycled item
         * keeps its previous contents.
         */
        private void bindModel(QuestionModel model, boolean compareMode) {
            if(model != null && model.getResult() != null) {
                titleView.setText(model.getResult().getTitle());
                // A value of 0 hides the score and its unit; a value of 72 shows "72" with the
                // unit visible.
                if(model.getResult().getValue() == 0) {
                    scoreView.setVisibility(View.GONE);
                    scoreUnitView.setVisibility(View.GONE);
                } else {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreUnitView.setVisibility(View.VISIBLE);
                    // Locale.CHINA with %d still formats plain ASCII digits.
                    scoreView.setText(String.format(Locale.CHINA, "%d", model.getResult().getValue()));
                }
                if(!TextUtils.isEmpty(model.getResult().getLevelName())) {
                    tagView.setText(model.getResult().getLevelName());
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
                // The compare icon is hidden for every item here, whatever compareMode is.
                compareIcon.setVisibility(View.GONE);
                int color = model.getResult().getRiskType() == 0 ? goodColor:badColor;

                // Skipped when the lookup found no level view.
                if(levelLayout != null) levelLayout.bindReport(model, compareMode);
                Drawable drawable = activity.getResources().getDrawable(R.drawable.beautyskin_instrument_level);
                Drawable tinted = ViewUtils.tintDrawable(drawable, color);
                // setBackground exists from API 16; older devices fall back to
                // setBackgroundDrawable.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tagView.setBackground(tinted);
                } else {
                    tagView.setBackgroundDrawable(tinted);
                }

                if(!TextUtils.isEmpty(model.getResult().getText())) {
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(model.getResult().getText());
                } else {
                    tipView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemLayoutId(int arg) {
            return R.layout.beautyskin_instrument_report_item_viewholder;
        }

        @Override
        public void convert(ViewHolderHelper helper, int pos, QuestionModel model) {
            // These lookups must come before bindModel, which reads the fields they set.
            tipView = (TextView) helper.findView(R.id.tVTip);
            levelLayout = (InstrumentReportLevelLayout) helper.findView(R.id.rLLevel);
            tagView = (TextView) helper.findView(R.id.tVTag);
            scoreUnitView = (TextView) helper.findView(R.id.tVScoreUnit);
            scoreView = (TextView) helper.findView(R.id.tVScore);
            titleView = (TextView) helper.findView(R.id.tVName);
            compareIcon = (ImageView) helper.findView(R.id.iVCompare);
            bindModel(model, compareMode);
        }
    }
}
