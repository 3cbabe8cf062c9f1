/*
 * Shows the facial analysis summary and routes to detail screens. onCreate sets the layout,
 * creates the presenter, wires the views and only then requests the report, which onReportLoaded
 * hands to the header view. Taps open the share screen, the makeup or skin detail report, an
 * explanation web page, or a new analysis whose result decides whether this screen closes as well.
 * Every finish call also logs a back event.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.FacialReportBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.guide.AssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ViewShadowHelper;
import com.meitu.library.analytics.annotation.TeemoPage;

@TeemoPage("airesult")
public class AssistantFacialReportActivity extends MTBaseActivity implements View.OnClickListener, ReportCallbacks.OnReportLoadedListener {

    private FacialReportPresenter presenter;
    private FacialReportHeader reportView;

    private void loadReport() {
        presenter.loadFacialReport();
    }

    private void initViews() {
        applyImmersiveMode(findViewById(R.id.assistant_facial_report_ll), false, true);
        findViewById(R.id.assistant_facial_report_back_iv).setOnClickListener(this);
        findViewById(R.id.assistant_facial_report_share_iv).setOnClickListener(this);
        findViewById(R.id.assistant_facial_report_analysis_again_iv).setOnClickListener(this);

        // The header wraps the root layout and must exist before onReportLoaded can bind a report
        // to it.
        reportView = new FacialReportHeader(this, findViewById(R.id.assistant_facial_report_root_ll));

        // 肤质分析页面
        reportView.setListener(new FacialReportHeader.OnExplainClickListener() {
            @Override
            public void onExplainClick() {
                ReportAnalytics.MenuEventLogger.logNounExplain();
                CommonWebViewExtra extra = new CommonWebViewExtra();
                extra.mUrl = "https://pro.makeup.example/makeup/face5/skin.html";
                extra.mTitle = com.meitu.library.util.a.b_2.d(R.string.assistant_facial_report_skin_analysis);
                AppModuleBridge.startCommonWebViewActivity(AssistantFacialReportActivity.this, extra);
            }
        });

        findViewById(R.id.assistant_facial_report_makeup_rl).setOnClickListener(this);
        findViewById(R.id.assistant_facial_report_skin_rl).setOnClickListener(this);

        ViewShadowHelper.applyShadow(findViewById(R.id.assistant_facial_report_bottom_rl),
                com.meitu.library.util.a.b_2.a(R.color.transet), com.meitu.library.util.c.a_2.b(25.0F),
                com.meitu.library.util.a.b_2.a(R.color.black20),
                com.meitu.library.util.c.a_2.b(20.0F), 0, com.meitu.library.util.c.a_2.b(10.0F));
    }

    @Override
    public void onReportLoaded(@Nullable FacialReportBean bean) {
        // A null report leaves the header as it was, with nothing shown to the user.
        if (bean == null) {
            return;
        }
        reportView.bindReport(bean);
    }

    @Override
    public void finish() {
        // Logging after super.finish means every exit path, including the back button and a
        // successful re-analysis, records a back event.
        super.finish();
        ReportAnalytics.MenuEventLogger.logResultBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5 is the request code passed to AssistantLauncher.start below; an OK result is passed on
        // to this screen's caller and this screen closes, while any other result is logged as the
        // user leaving.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                AssistantStatistics.logFairUserExit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap for which isFastClick(300L) is true is ignored, so rapid repeated taps do not
        // launch the same screen twice.
        if (isFastClick(300L)) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.assistant_facial_report_back_iv) {
            finish();

        } else if (id == R.id.assistant_facial_report_share_iv) {
            ReportAnalytics.ShareEventLogger.logEntrance(AssistantAnalysisShareActivity.EntranceEnum.FACIAL);
            AssistantAnalysisShareActivity.start(this, AssistantAnalysisShareActivity.EntranceEnum.FACIAL);

        } else if (id == R.id.assistant_facial_report_analysis_again_iv) {
            ReportAnalytics.MenuEventLogger.logRestart(false);
            // Started with request code 5, whose result onActivityResult handles.
            AssistantLauncher.start(this, 5);

        } else if (id == R.id.assistant_facial_report_makeup_rl) {
            ReportAnalytics.MenuEventLogger.logMakeupResultClick();
            // false selects the makeup report here; the skin row below passes true for the skin
            // report.
            ReportActivity.start(this, false);

        } else if (id == R.id.assistant_facial_report_skin_rl) {
            ReportAnalytics.MenuEventLogger.logSkinResultClick();
            ReportActivity.start(this, true);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.assistant_facial_report_activity);
        // Created before initViews and loadReport, since loadReport calls into it and its result
        // needs the header that initViews builds.
        presenter = new FacialReportPresenter(this);
        initViews();
        loadReport();
    }

}
