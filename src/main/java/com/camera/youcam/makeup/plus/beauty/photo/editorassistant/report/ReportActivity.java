/*
 * Hosts either the skin report or the makeup report fragment, chosen by a boolean intent extra
 * that start sets. onCreate reads the flag, wires the title bar buttons, swaps in the fragment and
 * shows the title only once the fragment's reported position passes a threshold. The share button
 * hands the share screen which report is shown together with the fragment's current position.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.MakeupReportHeadFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin.SkinReportFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;

public class ReportActivity extends MTBaseActivity implements View.OnClickListener {


    /**
     * Set in onCreate and read on share taps; it is the fragment placed in the container.
     */
    private ReportBaseFragment reportFragment;

    private TextView titleView;
    private boolean isSkinReport;

    public static void start(Activity activity, boolean isSkinReport) {
        Intent i = new Intent(activity, ReportActivity.class);
        // The key must match the one read in onCreate.
        i.putExtra("is_skin_report", isSkinReport);
        activity.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.report_titlebar_back_ifv) {
            finish();
        } else if (v.getId() == R.id.report_titlebar_share_ifv) {
            // The entrance follows isSkinReport, and the fragment's current position is passed
            // along with it.
            AssistantAnalysisShareActivity.start(this, isSkinReport
                    ? AssistantAnalysisShareActivity.EntranceEnum.SKIN
                    : AssistantAnalysisShareActivity.EntranceEnum.MAKEUP, reportFragment.getCurrentPosition());
            ReportAnalytics.ShareEventLogger.logEntrance(isSkinReport
                    ? AssistantAnalysisShareActivity.EntranceEnum.SKIN
                    : AssistantAnalysisShareActivity.EntranceEnum.MAKEUP);
        } else if (v.getId() == R.id.report_titlebar_authority_ifv) {
            ReportAnalytics.MenuEventLogger.logAuthoritativeClick(!isSkinReport);
            AssistantAuthorityActivity.start(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skin_report_activity);
        if (getIntent() != null) {
            // A missing intent or extra leaves false, so the makeup report is the default.
            isSkinReport = getIntent().getBooleanExtra("is_skin_report", false);
        }
        View titleBar = findViewById(R.id.assistant_report_titlebar);
        titleView = findViewById(R.id.report_titlebar_title_tv);

        applyImmersiveMode(titleBar, true, false);

        findViewById(R.id.report_titlebar_back_ifv).setOnClickListener(this);
        findViewById(R.id.report_titlebar_share_ifv).setOnClickListener(this);
        findViewById(R.id.report_titlebar_authority_ifv).setOnClickListener(this);

        reportFragment = isSkinReport ? SkinReportFragment.newInstance() : MakeupReportHeadFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace clears whatever the container holds, including a fragment restored after
        // recreation, so only the new instance stays and the field refers to it.
        ft.replace(R.id.assistant_report_fragment, reportFragment, ReportBaseFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();

        titleView.setText(com.meitu.library.util.a.b_2.d(isSkinReport ? R.string.skin_report_title : R.string.makeup_report_title));

        // Computed once; if it came to 90, position 90 keeps the title hidden and 91 shows it.
        final int threshold = com.meitu.library.util.c.a_2.b(30.0F);
        reportFragment.setPositionListener(new ReportBaseFragment.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                titleView.setVisibility(position > threshold ? View.VISIBLE : View.GONE);
            }
        });
    }
}
