/*
 * Groups the per-part makeup findings: base makeup, concealer, eye, eyebrow, face and lip, plus an
 * int skin level. Each part is a separate typed object that can be null on its own. Callers have
 * to check each part before reading it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

public class MakeupReportResult extends BaseBean {
    private BaseMakeupResult base_makeup;
    /**
     * Typed as SkinPartResult, the same class SkinPartBean uses for its skin part. So concealer
     * data carries the skin fields such as age, color and quality.
     */
    private SkinPartResult concealer;
    private EyePartResult eye;
    private EyebrowPartResult eyebrow;
    private FacePartResult face;
    private LipPartResult lip;
    /**
     * Int default 0 when unset. No range check.
     */
    private int skin_level;

    public BaseMakeupResult getBase_makeup() {
        return this.base_makeup;
    }

    public SkinPartResult getConcealer() {
        return this.concealer;
    }

    public EyePartResult getEye() {
        return this.eye;
    }

    public EyebrowPartResult getEyebrow() {
        return this.eyebrow;
    }

    public FacePartResult getFace() {
        return this.face;
    }

    public LipPartResult getLip() {
        return this.lip;
    }

    public int getSkin_level() {
        return this.skin_level;
    }

    public void setBase_makeup(BaseMakeupResult baseMakeupResult) {
        this.base_makeup = baseMakeupResult;
    }

    public void setConcealer(SkinPartResult skinPartResult) {
        this.concealer = skinPartResult;
    }

    public void setEye(EyePartResult eyePartResult) {
        this.eye = eyePartResult;
    }

    public void setEyebrow(EyebrowPartResult eyebrowPartResult) {
        this.eyebrow = eyebrowPartResult;
    }

    public void setFace(FacePartResult facePartResult) {
        this.face = facePartResult;
    }

    public void setLip(LipPartResult lipPartResult) {
        this.lip = lipPartResult;
    }

    public void setSkin_level(int skinLevel) {
        this.skin_level = skinLevel;
    }
}
