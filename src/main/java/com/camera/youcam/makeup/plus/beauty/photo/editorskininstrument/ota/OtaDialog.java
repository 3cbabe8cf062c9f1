/*
 * Dialog that offers a firmware update and, once the user confirms, runs it through an OtaFlow
 * while showing its progress. Confirm swaps in a progress panel from a ViewStub and passes
 * OtaManager's unzipped firmware path to OtaFlow. The flow's listener then rewrites that panel's
 * title and status text. Choosing next records a refusal with OtaManager, and dismissing releases
 * the flow and detaches its listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DelayedRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.base.BaseDialog;
import com.meitu.library.util.Debug.Debug;

import java.util.Locale;

public class OtaDialog extends BaseDialog implements View.OnClickListener {
    private TextView nextView;
    private TextView confirmView;
    private ViewStub updateStub;
    private ImageView closeView;
    private TextView titleView;
    private TextView statusView;
    private OtaVO otaVO;
    private OtaFlow otaFlow;

    public OtaDialog(Context context, OtaVO otaVO) {
        super(context);
        otaFlow = new OtaFlow();
        // progressListener is already set here because field initializers run before the
        // constructor body.
        otaFlow.setListener(progressListener);
        this.otaVO = otaVO;
    }


    /**
     * Only finish, progress and error change the dialog; the other callbacks pass only a fixed tag
     * and message to Debug.a.
     */
    private OtaFlowListener progressListener = new OtaFlowListener() {
        @Override
        public void onFinish() {
            showSuccess();
            Debug.a("OtaFlowDialog", "ota 完成");

        }

        @Override
        public void onProgress(int progress, String rate) {
            String msg = String.format(Locale.CHINA, "当前进度 %d  当前ota速率 %s", progress, rate);
            // The rate string goes only into the message; the view shows only the percent.
            updateProgress(progress);
            Debug.a("OtaFlowDialog", msg);
        }

        @Override
        public void onError(String message) {
            showFailure();
            Debug.a("OtaFlowDialog", "ota 失败");
        }

        @Override
        public void onRebooting() {
            Debug.a("OtaFlowDialog", "重启中");
        }

        @Override
        public void onReconnecting() {
            Debug.a("OtaFlowDialog", "重新连接");
        }

        @Override
        public void onVerifying() {
            Debug.a("OtaFlowDialog", "已连接");

        }

        @Override
        public void onTransferring() {
            Debug.a("OtaFlowDialog", "开始ota");
        }

        @Override
        public void onOtaModeReady() {
            Debug.a("OtaFlowDialog", "进入OTA 模式");

        }
    };

    // Only every fourth percent is shown
    private void updateProgress(final int percent) {
        // For example, 8 and 12 update the title while 9 to 11 are skipped.
        if (percent % 4 == 0) {
            // When DelayedRunner is not ready, the update is handed to runDelayed with the
            // captured percent instead of being dropped.
            if (DelayedRunner.isReady()) {
                showProgressText(percent);
            } else {
                DelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showProgressText(percent);
                    }
                });
            }
        }
    }

    private void showProgressText(final int percent) {
        // titleView exists only after the stub is inflated on confirm, so progress arriving
        // earlier is ignored.
        if (titleView == null) return;
        String progress = String.format(Locale.CHINA, "升级中... %d%%", percent);
        titleView.setText(progress);
    }

    private void initWindow() {

    }


    /**
     * Inflates the progress panel and wires its close button and texts. A ViewStub can inflate
     * only once, which is why onClick detaches the confirm listener first.
     */
    private void scheduleAutoDismiss() {
        if (updateStub != null) {
            View  stubView = updateStub.inflate();

            ViewUtils.setUniformBackground(stubView, Color.WHITE, com.meitu.library.util.c.a_2.b(10.0F));

            stubView.findViewById(R.id.lvOtaing);

            closeView = stubView.findViewById(R.id.ivClose);
            titleView = (TextView) stubView.findViewById(R.id.tvTitle);
            statusView = (TextView) stubView.findViewById(R.id.tvStatusTip);
            closeView.setOnClickListener(this);
            if (statusView != null) {
                statusView.setText("升级全程预计1分钟，过程中请不要中断，以免造成设备故障");
            }
        }
    }

    private void onUpdateStarted() {

    }

    /**
     * Requires the panel to be inflated, since titleView and statusView are used here without null
     * checks.
     */
    private void showFailure() {
        titleView.setText("升级失败");
        statusView.setText("建议您继续使用老版本，或退出重进后重新升级");
    }

    private void showSuccess() {
        // The close button becomes visible on success, letting the user dismiss through onClick.
        closeView.setVisibility(View.VISIBLE);
        titleView.setText("升级成功");
        statusView.setText("检测仪将自动重启，请稍微等待");
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.beautyskin_instrument_ota_layout, null, false);
    }

    @Override
    public void initView() {
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        nextView = findViewById(R.id.tvNext);
        confirmView = findViewById(R.id.tvConfirm);
        updateStub = (ViewStub) findViewById(R.id.vsUpdate);
        confirmView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        getContentView().getLayoutParams().width = com.meitu.library.util.c.a_2.b(270.0F);

        ViewUtils.setUniformBackground(getContentView(), Color.WHITE, com.meitu.library.util.c.a_2.b(10.0F));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the listener means later OtaFlow events find no listener belonging to this
        // dialog.
        if (otaFlow != null) {
            otaFlow.release();
            otaFlow.setListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // On Android 5.0 or later, confirm starts the update and returns, keeping the dialog open.
        // On older versions a toast is shown and control falls through to dismiss.
        if (v == confirmView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Stops a second tap from inflating the stub again or starting a second update.
                confirmView.setOnClickListener(null);
                scheduleAutoDismiss();
                String unzipPath = OtaManager.getInstance().getFirmwareUnzipPath(otaVO);
                otaFlow.startUpdate(unzipPath);
                onUpdateStarted();
                return;
            }
            ToastUtils.show("只支持Android 5及以上版本");
        } else if (v == nextView) {
            // Makes isRefusedToday true for the rest of the day, suppressing the version-based
            // prompt.
            OtaManager.getInstance().saveRefuseTime();
        } else if (v == closeView) {
            //do nothing
        } else {
            // Clicks from any other view leave the dialog open.
            return;
        }
        dismiss();
    }

    static class DialogHolder {
        final OtaDialog dialog;

        DialogHolder(OtaDialog dialog) {

            this.dialog = dialog;
        }
    }
}
