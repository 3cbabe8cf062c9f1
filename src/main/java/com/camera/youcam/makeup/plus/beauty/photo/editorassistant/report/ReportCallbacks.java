/*
 * Declares the callback that delivers a loaded facial report, possibly null; the facial report
 * activity implements it and ignores null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;

public interface ReportCallbacks {

    public interface OnReportLoadedListener {
        void onReportLoaded(@Nullable FacialReportBean bean);
    }
}
