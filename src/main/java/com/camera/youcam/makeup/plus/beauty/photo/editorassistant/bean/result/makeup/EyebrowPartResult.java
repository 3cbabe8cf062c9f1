/*
 * Eyebrow part result with a CommonPlanBean plan list, a summary and a caution text. It has the
 * same plan and summary fields as BaseMakeupResult but extends BasePartResult directly, so it
 * cannot be passed where a BaseMakeupResult is expected.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;

import java.util.List;

public class EyebrowPartResult extends BasePartResult {
    /**
     * Caution is a single string here. The eye and lip parts use lists of color strings instead.
     */
    private String caution_txt;
    private List<CommonPlanBean> plan;
    private String summary;

    public String getCaution_txt() {
        return this.caution_txt;
    }

    public List<CommonPlanBean> getPlan() {
        return this.plan;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setCaution_txt(String cautionTxt) {
        this.caution_txt = cautionTxt;
    }

    public void setPlan(List<CommonPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
