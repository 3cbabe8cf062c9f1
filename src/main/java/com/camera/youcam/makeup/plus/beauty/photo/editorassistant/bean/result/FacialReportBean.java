/*
 * Carries a facial report: named float scores in a map, a list of part names, a report id, an int
 * skin level and a skin type string. Accessors store and return the collections by reference with
 * no copying, so later changes by the caller show through.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;
import java.util.Map;

public class FacialReportBean extends BaseBean {
    /**
     * Values are boxed Float and may be null. Unboxing a null value into a float throws
     * NullPointerException.
     */
    private Map<String, Float> dimensionData;
    private List<String> facialPart;
    private String reportId;
    /**
     * Int default 0 when unset. No range is enforced.
     */
    private int skinLevel;
    private String skinType;

    public Map<String, Float> getDimensionData() {
        return dimensionData;
    }

    public List<String> getFacialPart() {
        return facialPart;
    }

    public String getReportId() {
        return reportId;
    }

    public int getSkinLevel() {
        return skinLevel;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setDimensionData(Map<String, Float> dimensionData) {
        this.dimensionData = dimensionData;
    }

    public void setFacialPart(List<String> facialPart) {
        this.facialPart = facialPart;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSkinLevel(int skinLevel) {
        this.skinLevel = skinLevel;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }
}
