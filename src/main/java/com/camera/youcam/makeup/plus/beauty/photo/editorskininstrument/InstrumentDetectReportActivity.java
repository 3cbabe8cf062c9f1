/*
 * Shows the report of a finished skin measurement, passed in as a Serializable extra. start logs
 * the completed-test event and launches the screen. onCreate reads the report back and closes at
 * once when it is absent; otherwise it binds the report to a list view. Both the top-bar back
 * button and the test-again button close the screen; the latter first logs a restart event.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.InstrumentAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.InstrumentReportList;
import com.meitu.library.analytics.annotation.TeemoPage;

@TeemoPage("cfy_analysis_result_page")
public class InstrumentDetectReportActivity extends MTBaseActivity {

    private boolean isInitialized = false;

    private InstrumentReportList reportView;
    private HeaderFooterRecyclerView reportRecyclerView;
    private MDTopBarView topBar;

    /**
     * Read from the intent in onCreate; initViews runs only when it is non-null.
     */
    private InstrumentReportVO2 report;

    private void initViews() {
        reportRecyclerView = (HeaderFooterRecyclerView) findViewById(R.id.instrument_report_rv);
        reportRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        reportView = new InstrumentReportList(InstrumentDetectReportActivity.this, reportRecyclerView);
        // Relies on report having been set by onCreate before initViews is called.
        reportView.bindReport(report);

        topBar = (MDTopBarView) findViewById(R.id.instrument_report_bar);
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstrumentDetectReportActivity.this.finish();
            }
        });

        // Test again closes this report so the user returns to whatever screen lies beneath it,
        // after a restart event is logged.
        findViewById(R.id.instrument_report_test_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstrumentAnalytics.logRestart();
                InstrumentDetectReportActivity.this.finish();
            }
        });

    }

    /**
     * Logs a completed test on every call, before the launch. The extra under "reportId" carries
     * the whole report object, not an id.
     */
    public static void start(Context context, InstrumentReportVO2 report) {
        InstrumentAnalytics.logCompleteTest();

        Intent intent = new Intent(context, InstrumentDetectReportActivity.class);
        intent.putExtra("reportId", report);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautyskin_instrument_detect_report_activity);

        report = (InstrumentReportVO2) getIntent().getSerializableExtra("reportId");
        // A launch without the extra, for example one that bypasses start, ends here before any
        // view is bound, so initViews never sees a null report.
        if (report == null) {
            finish();
            return;
        }
        initViews();
    }
}
