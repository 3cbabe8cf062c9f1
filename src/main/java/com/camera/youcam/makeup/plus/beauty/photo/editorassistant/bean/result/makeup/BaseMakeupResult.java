/*
 * Extends the common part fields of BasePartResult with a plan list and a summary string. Both are
 * stored by reference and are null until set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;

import java.util.List;

public class BaseMakeupResult extends BasePartResult {
    /**
     * List of CommonPlanBean. EyebrowPartResult uses the same element type for its own plan.
     */
    private List<CommonPlanBean> plan;
    private String summary;

    public List<CommonPlanBean> getPlan() {
        return this.plan;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setPlan(List<CommonPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
