/*
 * Face part result carrying two independent plan-and-summary pairs, one for blush and one for
 * trimming. It also has a separate nose tag list, on top of the inherited BasePartResult fields.
 * Each field is read and written directly, with no link between the pairs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;

import java.util.List;

public class FacePartResult extends BasePartResult {
    /**
     * Pairs with blush_summary. Setting one of them does not touch the other.
     */
    private List<CommonPlanBean> blush_plan;
    private String blush_summary;
    /**
     * Kept apart from the inherited tags list. The two lists are never merged.
     */
    private List<String> nose_tags;
    /**
     * Pairs with trimming_summary, using the same CommonPlanBean element type as blush_plan.
     */
    private List<CommonPlanBean> trimming_plan;
    private String trimming_summary;

    public List<CommonPlanBean> getBlush_plan() {
        return this.blush_plan;
    }

    public String getBlush_summary() {
        return this.blush_summary;
    }

    public List<String> getNose_tags() {
        return this.nose_tags;
    }

    public List<CommonPlanBean> getTrimming_plan() {
        return this.trimming_plan;
    }

    public String getTrimming_summary() {
        return this.trimming_summary;
    }

    public void setBlush_plan(List<CommonPlanBean> blushPlan) {
        this.blush_plan = blushPlan;
    }

    public void setBlush_summary(String blushSummary) {
        this.blush_summary = blushSummary;
    }

    public void setNose_tags(List<String> noseTags) {
        this.nose_tags = noseTags;
    }

    public void setTrimming_plan(List<CommonPlanBean> trimmingPlan) {
        this.trimming_plan = trimmingPlan;
    }

    public void setTrimming_summary(String trimmingSummary) {
        this.trimming_summary = trimmingSummary;
    }
}
