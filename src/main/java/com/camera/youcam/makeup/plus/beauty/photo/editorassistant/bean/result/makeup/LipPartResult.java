/*
 * Lip part result with caution color strings, a summary and a plan list. The plan list uses
 * LipPlanResult elements instead of CommonPlanBean, so code that handles common plan lists cannot
 * take it as is.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.LipPlanResult;

import java.util.List;

public class LipPartResult extends BasePartResult {
    private List<String> caution_color;
    private List<LipPlanResult> plan;
    private String summary;

    public List<String> getCaution_color() {
        return this.caution_color;
    }

    public List<LipPlanResult> getPlan() {
        return this.plan;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setCaution_color(List<String> cautionColor) {
        this.caution_color = cautionColor;
    }

    public void setPlan(List<LipPlanResult> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
