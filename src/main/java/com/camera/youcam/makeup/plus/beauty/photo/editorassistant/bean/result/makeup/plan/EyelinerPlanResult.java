/*
 * Wraps a list of EyelinerPlanBean entries and one overall summary string, in the same shape as
 * EyeShadowPlanResult; getters hand back the stored references unchanged.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class EyelinerPlanResult extends BaseBean {
    private List<EyelinerPlanBean> plan;
    private String summary;

    public List<EyelinerPlanBean> getPlan() {
        return plan;
    }

    public String getSummary() {
        return summary;
    }

    public void setPlan(List<EyelinerPlanBean> plan) {
        this.plan = plan;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
