/*
 * Guides the user through a measurement and shows a DetectingDialog built from the uploaded
 * measurement data. The data comes either in the launching intent under "data" or later from the
 * shared InstrumentConnector through a data listener, which is registered only when the intent
 * carried none. The dialog is created once and reused. It finishes this screen when its report is
 * ready and routes its back key to the activity. onDestroy dismisses a showing dialog and removes
 * the data listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.GuideFlags;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.InstrumentAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.DetectingDialog;
import com.meitu.library.analytics.annotation.TeemoPage;

import java.io.Serializable;

/**
 * 仪器检测界面
 */
@TeemoPage("cfy_guide_page")
public class InstrumentDetectingActivity extends MTBaseActivity {

    /**
     * Created on the first upload and kept. Later calls show the same dialog, which was built with
     * the first upload's data.
     */
    private DetectingDialog detectDialog;

    /**
     * Each upload from the connector opens the detecting dialog; failure callbacks are ignored.
     */
    private InstrumentConnector.DataListener uploadListener = new InstrumentConnector.DataListener() {
        @Override
        public void onDataReceived(InstrumentUploadParam upload) {
            showDetectDialog(upload);
        }

        @Override
        public void onFailure() {
        }
    };

    private void initViews() {
        MDTopBarView topbar = (MDTopBarView) findViewById(R.id.instrument_help_top_bar);
        topbar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstrumentDetectingActivity.this.finish();
            }
        });
    }

    /**
     * param may be null, as when the connect flow opens this screen; the screen then waits for
     * data from the connector.
     */
    public static void start(Context context, Serializable param) {
        InstrumentAnalytics.logTestGuide();

        Intent intent = new Intent(context, InstrumentDetectingActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    /**
     * The listeners are attached only when the dialog is first built, so they are set once.
     */
    private void showDetectDialog(InstrumentUploadParam upload) {
        if (detectDialog == null) {
            detectDialog = new DetectingDialog(InstrumentDetectingActivity.this, upload);
            detectDialog.setBackPressedListener(new DetectingDialog.BackPressedListener() {
                @Override
                public void onBackIntercepted() {
                    // The back key inside the dialog is passed to the activity, so it behaves as
                    // pressing back on the screen itself.
                    InstrumentDetectingActivity.this.onBackPressed();
                }
            });
            detectDialog.setReportListener(new DetectingDialog.ReportListener() {
                @Override
                public void onReportReady() {
                    // Once the report is ready, this guide screen closes.
                    InstrumentDetectingActivity.this.finish();
                }
            });
        }
        detectDialog.show();
    }

    private void registerListener() {
        InstrumentConnector.getInstance().addDataListener(uploadListener);
    }

    private void unregisterListener() {
        InstrumentConnector.getInstance().removeDataListener(uploadListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautyskin_instrument_detecting_activity);
        // Marks the guide as shown on every creation, whichever way the data arrives.
        GuideFlags.markGuideShown();

        initViews();

        Intent intent = getIntent();
        if (intent != null) {
            InstrumentUploadParam upload = (InstrumentUploadParam) intent.getSerializableExtra("data");
            // Data in the intent is shown at once and no listener is registered; without it the
            // screen listens for the connector's upload.
            if (upload != null) {
                showDetectDialog(upload);
            } else {
                registerListener();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog so its window does not outlive the destroyed activity.
        if (detectDialog != null && detectDialog.isShowing()) {
            detectDialog.dismiss();
        }

        // Runs whether or not registerListener was called in onCreate.
        unregisterListener();
    }
}
