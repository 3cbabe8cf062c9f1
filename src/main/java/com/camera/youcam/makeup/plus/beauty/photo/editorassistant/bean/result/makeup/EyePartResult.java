/*
 * Eye part result. On top of the BasePartResult fields it adds lists of caution and recommended
 * color strings, plus one eye-shadow plan and one eyeliner plan. The two plans are single objects
 * here, not the lists used by the other parts.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.EyeShadowPlanResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.EyelinerPlanResult;

import java.util.List;

public class EyePartResult extends BasePartResult {
    /**
     * Color entries are kept as plain strings. Their format is not checked.
     */
    private List<String> caution_color;
    /**
     * One object rather than a list. Null means no eye-shadow plan has been set.
     */
    private EyeShadowPlanResult plan_eye_shadow;
    /**
     * One object rather than a list. Null means no eyeliner plan has been set.
     */
    private EyelinerPlanResult plan_eyeliner;
    private List<String> recommend_color;

    public List<String> getCaution_color() {
        return this.caution_color;
    }

    public EyeShadowPlanResult getPlan_eye_shadow() {
        return this.plan_eye_shadow;
    }

    public EyelinerPlanResult getPlan_eyeliner() {
        return this.plan_eyeliner;
    }

    public List<String> getRecommend_color() {
        return this.recommend_color;
    }

    public void setCaution_color(List<String> cautionColor) {
        this.caution_color = cautionColor;
    }

    public void setPlan_eye_shadow(EyeShadowPlanResult eyeShadowPlanResult) {
        this.plan_eye_shadow = eyeShadowPlanResult;
    }

    public void setPlan_eyeliner(EyelinerPlanResult eyelinerPlanResult) {
        this.plan_eyeliner = eyelinerPlanResult;
    }

    public void setRecommend_color(List<String> recommendColor) {
        this.recommend_color = recommendColor;
    }
}
