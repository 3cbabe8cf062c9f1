/*
 * Pairs a list of part results with a time value and a sex flag. The list is typed to the
 * BasePartResult base, so it can mix subclasses such as EyePartResult and SkinPartBean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BasePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class MakeupReportBean extends BaseBean {
    /**
     * Starts true, so a new instance counts as female until setFemale(false) is called.
     */
    private boolean isFemale = true;
    private List<BasePartResult> makeupReportData;
    private long time;

    public List<BasePartResult> getMakeupReportData() {
        return makeupReportData;
    }

    public long getTime() {
        return time;
    }

    public boolean isFemale() {
        return isFemale;
    }

    public void setFemale(boolean isFemale) {
        this.isFemale = isFemale;
    }

    public void setMakeupReportData(List<BasePartResult> makeupReportData) {
        this.makeupReportData = makeupReportData;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
