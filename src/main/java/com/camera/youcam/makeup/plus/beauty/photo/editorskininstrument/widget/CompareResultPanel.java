/*
 * Binds a comparison panel view. The constructor looks up the child views, wraps three result rows
 * fixed at levels 1, 0 and -1, and wires clicks that toggle or dismiss a tip view. setReport
 * stores a report and calls refresh. refresh turns each question's result into a DiffReportTypeVO
 * with only its name set and hands that same list to all three rows, and each row keeps only
 * entries of its own level. A null report, or one with no usable questions, leaves the rows as
 * they were.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DefaultPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.HardWareDetectInfoVO;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;

import java.util.ArrayList;
import java.util.List;

public class CompareResultPanel {

    private View compareRow;
    private View compareDetail;
    private DetectResultRow goodRow;
    private DetectResultRow noneRow;
    private DetectResultRow badRow;
    private TextView compareText;
    private View tipIcon;
    private View tipDetail;
    private View background;

    /**
     * Last report passed to setReport; refresh works from its argument, not from this field.
     */
    private InstrumentReportVO2 report;

    public CompareResultPanel(View panel) {
        compareText = (TextView) panel.findViewById(R.id.tVCompare);
        tipIcon = panel.findViewById(R.id.iVTip);
        tipDetail = panel.findViewById(R.id.iVTipDetail);
        compareRow = panel.findViewById(R.id.rLCompare);
        compareDetail = panel.findViewById(R.id.lLCompareDetail);
        background =panel.findViewById(R.id.rlBg);

        goodRow = new DetectResultRow(panel.findViewById(R.id.ll_cosmetic_detect_result_good));
        noneRow = new DetectResultRow(panel.findViewById(R.id.ll_cosmetic_detect_result_none));
        badRow = new DetectResultRow(panel.findViewById(R.id.ll_cosmetic_detect_result_bad));

        // Each row shows only entries whose vsEffect equals its level, so these three values split
        // one shared list among the rows.
        goodRow.setLevel(1);
        noneRow.setLevel(0);
        badRow.setLevel(-1);

        // A tap on the panel hides the tip detail only when it is showing, while a tap on the tip
        // icon flips it between shown and gone.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tipDetail == null || tipDetail.getVisibility() != View.VISIBLE) {
                    return;
                }

                tipDetail.setVisibility(View.GONE);
            }
        });

        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tipDetail == null) {
                    return;
                }

                tipDetail.setVisibility(tipDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The middle row gets a plain white fill because setLevel only gives levels 1 and -1 their
        // rounded backgrounds.
        noneRow.getRootView().setBackgroundColor(Color.WHITE);
        ViewUtils.setUniformBackground(compareDetail, Color.WHITE, DefaultPrefs.dpToPx(4));
    }

    private void showRows(List<HardWareDetectInfoVO.DiffReportTypeVO> diff) {
        goodRow.setItems(diff);
        noneRow.setItems(diff);
        badRow.setItems(diff);
    }

    /**
     * Returns null for a null report or empty data. Otherwise it skips null questions and
     * questions without a result, so the list can be shorter than the data or even empty. For
     * example, data [q1, null, q3 with a null result] yields one entry.
     */
    private List<HardWareDetectInfoVO.DiffReportTypeVO> buildDiffList(InstrumentReportVO2 report) {
        if(report == null || ListUtils.isEmpty(report.getData())) {
            return null;
        }
        List<HardWareDetectInfoVO.DiffReportTypeVO> list = new ArrayList<>();

        for(int i = 0; i < report.getData().size(); i ++) {
            InstrumentReportVO2.QuestionModel question = report.getData().get(i);
            if(question == null) {
                continue;
            }

            InstrumentReportVO2.QuestionModel.ResultBean model = question.getResult();
            if(model == null) {
                continue;
            }

            HardWareDetectInfoVO.DiffReportTypeVO vo = new HardWareDetectInfoVO.DiffReportTypeVO();
            vo.setName(model.getLevelName());

            list.add(vo);
        }

        return list;
    }

    public void setReport(InstrumentReportVO2 report) {
        this.report = report;
        refresh(report);
    }

    /**
     * Both a null and an empty diff list return early, so the rows keep whatever tags they showed
     * before.
     */
    public void refresh(InstrumentReportVO2 report) {
        if(report == null) {
            return;
        }

        List<HardWareDetectInfoVO.DiffReportTypeVO> diff = buildDiffList(report);
        if(ListUtils.isEmpty(diff)) {
            return;
        }

        showRows(diff);
    }
}
