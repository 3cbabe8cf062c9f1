/*
 * Shows a fixed-size waiting dialog that uploads skin-detection parameters through
 * SkinDetectClient and, when a report comes back, dismisses itself and opens
 * InstrumentDetectReportActivity with it. The upload begins in initView, which BaseDialog calls
 * when the window attaches, and startTime is recorded right after so onSuccess can keep the dialog
 * up for at least two seconds. The uploading flag blocks a second upload until a callback clears
 * it. On failure a toast is shown and the dialog closes, and back presses go to an optional
 * listener instead of closing the dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.InstrumentDetectReportActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.net.SkinDetectClient;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DateUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DelayedRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DensityUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.InstrumentAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentReportVO2;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.base.BaseDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.base.SlideAnimator;

public class DetectingDialog extends BaseDialog{
    private DetectingDialog.ReportListener reportListener;
    private DetectingDialog.BackPressedListener backPressedListener;
    private InstrumentUploadParam uploadParam;
    private SkinDetectClient uploader;
    private long startTime;
    /**
     * True from startUpload until the failure callback or showReport clears it; startUpload
     * returns early while it is set.
     */
    private boolean uploading;

    /**
     * The false argument makes BaseDialog.onCreate size the outer layout to the full screen. The
     * param can be replaced with setUploadParam until initView reads it.
     */
    public DetectingDialog(Context context, InstrumentUploadParam param) {
        super(context,false);
        this.uploadParam = param;
        uploader = new SkinDetectClient(new SkinDetectClient.DetectCallback() {
            @Override
            public void onFailure() {
                DelayedRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("上传出现了一丢丢问题，请重试");
                        DetectingDialog.this.dismiss();
                    }
                });
                // Cleared at once, while the toast and dismiss are still queued, so a later
                // startUpload is accepted.
                uploading = false;
            }

            @Override
            public void onSuccess(final InstrumentReportVO2 report) {
                // Example: a report arriving 500 ms after startTime waits another 2000 - 500 =
                // 1500 ms; one arriving after 2500 ms is shown at once.
                long elapsed = DateUtils.now() - startTime;
                // keep the detecting tip visible for at least two seconds
                if(elapsed >= 2000l) showReport(report);
                else DelayedRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReport(report);
                    }
                }, 2000l - elapsed);

            }
        });
    }

    /**
     * Clears the upload flag, then queues, in this order, the dismiss, the analytics log, the
     * report screen launch and the listener call, so the listener runs after the report screen has
     * been started.
     */
    private void showReport(final InstrumentReportVO2 report) {
        uploading = false;
        DelayedRunner.post(new Runnable() {
            @Override
            public void run() {
                DetectingDialog.this.dismiss();
                InstrumentAnalytics.logAnalysisResult(report);
                InstrumentDetectReportActivity.start(DetectingDialog.this.context, report);
                if(reportListener != null) reportListener.onReportReady();

            }
        });
    }

    private void startUpload(InstrumentUploadParam uploadParam) {
        // Ignores repeat calls while a request is in flight, so one dialog runs one upload at a
        // time.
        if(uploading) return;
            this.uploading = true;
            uploader.upload(uploadParam);

    }

    private void initWindow() {
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.beautyskin_instrument_detecting_tiplayout, null, false);
        view.findViewById(R.id.iVPic);
         // Direction 5 in SlideAnimator is the from-below case; BaseDialog starts this animator
         // when the window attaches and ignores touches and back while it is marked as running.
         setShowAnimator(new SlideAnimator(5,0));
        initWindow();
        return view;
    }

    public void setUploadParam(InstrumentUploadParam param) {
        this.uploadParam = param;
    }

    public void setBackPressedListener(DetectingDialog.BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public void setReportListener(DetectingDialog.ReportListener listener) {
        this.reportListener = listener;
    }

    @Override
    public void initView() {
        // Overrides the touch-outside default of true set by the BaseDialog constructor.
        this.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams lp = this.contentView.getLayoutParams();
        // Fixes the content to 210 dp square, converted to pixels.
        lp.width = DensityUtils.dip2px(210.0f);
        lp.height = DensityUtils.dip2px(210.0f);
        this.contentView.setLayoutParams(lp);
        // Runs when the window attaches, after onCreate has built contentView.
        startUpload(uploadParam);
        startTime = DateUtils.now();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // With a listener set, back is handed to it and the dialog stays open; without one,
        // BaseDialog decides, and it ignores back during animations.
        if(this.backPressedListener != null) {
            this.backPressedListener.onBackIntercepted();
        } else {
            super.onBackPressed();
        }

    }

    public interface ReportListener {
        void onReportReady();
    }

    public interface BackPressedListener {
        void onBackIntercepted();
    }
}
