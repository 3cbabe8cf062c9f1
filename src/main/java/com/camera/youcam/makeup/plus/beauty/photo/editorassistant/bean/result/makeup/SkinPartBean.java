/*
 * Bundles a BaseMakeupResult and a SkinPartResult into one object. It extends BasePartResult, so
 * it can be added to a List<BasePartResult> such as the one MakeupReportBean holds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

public class SkinPartBean extends BasePartResult {
    private BaseMakeupResult baseMakeupPart;
    private SkinPartResult skinPart;

    public BaseMakeupResult getBaseMakeupPart() {
        return this.baseMakeupPart;
    }

    public SkinPartResult getSkinPart() {
        return this.skinPart;
    }

    public void setBaseMakeupPart(BaseMakeupResult baseMakeupResult) {
        this.baseMakeupPart = baseMakeupResult;
    }

    public void setSkinPart(SkinPartResult skinPartResult) {
        this.skinPart = skinPartResult;
    }
}
