/*
 * Wraps a list of SkinReportResult entries with one SkinPartResult, a time value and a sex flag.
 * getSkinReportResultByKey finds an entry in the list by comparing the key of a SkinPartEnum
 * constant. Because of that, the list must be set with setSkin_report before any lookup can return
 * a non-null result.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinPartEnum;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.List;

public class SkinReportBean extends BaseBean {
    /**
     * Starts true, so a new instance counts as female until setFemale(false) is called.
     */
    private boolean isFemale = true;

    private SkinPartResult mSkinPartResult;
    private List<SkinReportResult> skin_report;
    private long time;

    public SkinPartResult getSkinPartResult() {
        return this.mSkinPartResult;
    }

    /**
     * Linear search that returns the first entry whose key equals skinPartEnum.getKey(). With
     * duplicate keys, later entries are never reached. It returns null when the list is reported
     * empty or when no key matches. A null skinPartEnum throws NullPointerException.
     */
    public SkinReportResult getSkinReportResultByKey(SkinPartEnum skinPartEnum) {
        if (ListUtils.isEmpty(this.skin_report)) {
            return null;
        }
        for (SkinReportResult skinReportResult : this.skin_report) {
            // The enum's key is the receiver of equals, so an entry with a null key simply fails
            // to match and does not throw. A null element in the list, or a null enum key, would
            // throw.
            if (skinPartEnum.getKey().equals(skinReportResult.getKey())) {
                return skinReportResult;
            }
        }
        return null;
    }

    public List<SkinReportResult> getSkin_report() {
        return this.skin_report;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isFemale() {
        return this.isFemale;
    }

    public void setFemale(boolean isFemale) {
        this.isFemale = isFemale;
    }

    public void setSkinPartResult(SkinPartResult skinPartResult) {
        this.mSkinPartResult = skinPartResult;
    }

    public void setSkin_report(List<SkinReportResult> skinReport) {
        this.skin_report = skinReport;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
