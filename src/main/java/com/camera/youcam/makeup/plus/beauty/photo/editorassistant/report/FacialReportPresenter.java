/*
 * Presenter that asks the analysis manager for a facial report and passes it to the attached view
 * through OnReportLoadedListener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;

public class FacialReportPresenter extends BasePresenter<ReportCallbacks.OnReportLoadedListener> {

    FacialReportPresenter(ReportCallbacks.OnReportLoadedListener view) {
        super(view);
    }

    /**
     * 加载AI面部报告并显示
     */
    public void loadFacialReport() {
        // The report is built before the view check, so the build still runs when no view is
        // attached; only the callback is skipped.
        FacialReportBean report = AssistantAnalysisManager.getInstance().buildFacialReport();
        ReportCallbacks.OnReportLoadedListener listener = getView();
        if (listener == null) {
            return;
        }

        listener.onReportLoaded(report);
    }

}
