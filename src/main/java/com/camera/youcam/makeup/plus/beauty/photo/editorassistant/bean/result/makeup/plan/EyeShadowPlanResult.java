/*
 * Wraps a list of EyeShadowPlanBean entries together with one overall summary string; both are set
 * and read directly and stay null until assigned.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class EyeShadowPlanResult extends BaseBean {
    private List<EyeShadowPlanBean> plan;
    private String summary;

    public List<EyeShadowPlanBean> getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public void setPlan(List<EyeShadowPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
