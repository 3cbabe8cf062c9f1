/*
 * Holds one complete analysis result as a mutable holder: six float scores in a DimensionResult, a
 * MakeupReportResult with per-part makeup findings, a list of SkinReportResult entries, a list of
 * product entries, extra report data, a report id, an int sex code and a long time value. Each
 * getter returns its field as stored, and each setter replaces it without checks or copying.
 * Callers therefore share any list or object they pass in or read out. Any field never set stays
 * null, or 0 for the numeric ones.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ReportExtendBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.MakeupReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class AssistantAnalysisResult extends BaseBean {
    /**
     * The six float scores. Null until setDiagram is called.
     */
    private DimensionResult diagram;
    private ReportExtendBean extend_data;
    private MakeupReportResult makeup_report;
    private String report_id;
    /**
     * Int code with no range check. It stays 0 when never set, so an unset value looks the same as
     * an explicit 0.
     */
    private int sex;
    /**
     * Stored as given and may be null or empty. SkinReportBean holds a list of the same element
     * type and searches it by key.
     */
    private List<SkinReportResult> skin_report;
    private List<AnalysisMaterialProduct> skus;
    /**
     * Plain long that stays 0 when never set. No unit or time base is applied here.
     */
    private long time;

    public DimensionResult getDiagram() {
        return diagram;
    }

    public ReportExtendBean getExtend_data() {
        return extend_data;
    }

    public MakeupReportResult getMakeup_report() {
        return makeup_report;
    }

    public String getReport_id() {
        return report_id;
    }

    public int getSex() {
        return sex;
    }

    public List<SkinReportResult> getSkin_report() {
        return skin_report;
    }

    public List<AnalysisMaterialProduct> getSkus() {
        return skus;
    }

    public long getTime() {
        return time;
    }

    public void setDiagram(DimensionResult diagram) {
        this.diagram = diagram;
    }

    public void setExtend_data(ReportExtendBean extend_data) {
        this.extend_data = extend_data;
    }

    public void setMakeup_report(MakeupReportResult makeup_report) {
        this.makeup_report = makeup_report;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSkin_report(List<SkinReportResult> skin_report) {
        this.skin_report = skin_report;
    }

    public void setSkus(List<AnalysisMaterialProduct> skus) {
        this.skus = skus;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
