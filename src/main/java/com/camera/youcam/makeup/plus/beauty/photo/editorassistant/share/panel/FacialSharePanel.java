/*
 * Share panel for the facial report. It keeps the base class's inflation and scaling, then wraps
 * the panel view in a FacialReportHeader and fills it with the report that
 * AssistantAnalysisManager builds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.FacialReportHeader;

/**
 * @Package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel
 * @ClassName: FacialSharePanel
 * @Description: 面部报告分享面板
 */
public class FacialSharePanel extends AbstractSharePanel {

    public FacialSharePanel(){}

    /**
     * Takes no arguments, unlike the report panel; all content comes from the analysis manager.
     */
    public static FacialSharePanel newInstance(){
        return new FacialSharePanel();
    }

    private FacialReportHeader reportView;

    @Override
    protected int getLayoutId() {
        return R.layout.assistant_share_content_panel;
    }

    @Override
    protected int getContainerId() {
        return R.id.assistant_share_content_ll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after super.onViewCreated, so touch blocking and the scaling listener are
        // already attached to the same view.
        reportView = new FacialReportHeader(getContext(), view);
        FacialReportBean reportBean = AssistantAnalysisManager.getInstance().buildFacialReport();
        // When no report can be built, the header is created but left unbound.
        if (reportBean != null){
            reportView.bindReport(reportBean);
        }

    }
}
