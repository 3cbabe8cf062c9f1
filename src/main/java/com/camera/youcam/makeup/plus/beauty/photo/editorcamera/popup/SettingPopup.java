package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;

/**
 * The camera's settings popup under the "more" button: flash (back camera), torch (when the
 * camera has one), timer, preview ratio, capture lock and the settings screen. A change the
 * listener accepts is kept in CameraSettings.
 */
public class SettingPopup extends PopupWindow {

    public interface Listener {
        void onSettingsClick();

        void onDelayChanged(CamProperty.DelayMode mode);

        boolean onFlashChanged(CamProperty.FlashMode mode);

        boolean onRatioChanged(CamProperty.PreviewRatio previewRatio);

        boolean onTorchChanged(boolean isEnableTorchOn);

        void onCaptureLockChanged(boolean locked);
    }

    private final View anchor;
    private final Listener listener;
    private final LinearLayout content;
    private final TextView flashRow;
    private final TextView torchRow;
    private final TextView delayRow;
    private final TextView ratioRow;
    private final TextView lockRow;
    private CamProperty.PreviewRatio ratio;
    private boolean torchOn;
    private boolean captureLocked;

    public SettingPopup(@NonNull View anchor, @NonNull CamProperty.PreviewRatio ratio, @NonNull Listener listener) {
        super(anchor.getContext());
        this.anchor = anchor;
        this.ratio = ratio;
        this.listener = listener;
        Context context = anchor.getContext();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        flashRow = row(context);
        torchRow = row(context);
        delayRow = row(context);
        ratioRow = row(context);
        lockRow = row(context);
        TextView settingsRow = row(context);
        settingsRow.setText(R.string.camera_setting_more);
        flashRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CamProperty.FlashMode next = CameraSettings.getFlashMode() == CamProperty.FlashMode.CLOSE
                        ? CamProperty.FlashMode.LIGHT : CamProperty.FlashMode.CLOSE;
                if (SettingPopup.this.listener.onFlashChanged(next)) {
                    CameraSettings.setFlashMode(next);
                    refresh();
                }
            }
        });
        torchRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingPopup.this.listener.onTorchChanged(!torchOn)) {
                    torchOn = !torchOn;
                    refresh();
                }
            }
        });
        delayRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CamProperty.DelayMode[] modes = CamProperty.DelayMode.values();
                CamProperty.DelayMode next = modes[(CameraSettings.getDelayMode().ordinal() + 1) % modes.length];
                CameraSettings.setDelayMode(next);
                SettingPopup.this.listener.onDelayChanged(next);
                refresh();
            }
        });
        ratioRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CamProperty.PreviewRatio[] ratios = CamProperty.PreviewRatio.values();
                CamProperty.PreviewRatio next = ratios[(SettingPopup.this.ratio.ordinal() + 1) % ratios.length];
                if (SettingPopup.this.listener.onRatioChanged(next)) {
                    SettingPopup.this.ratio = next;
                    refresh();
                }
            }
        });
        lockRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureLocked = !captureLocked;
                SettingPopup.this.listener.onCaptureLockChanged(captureLocked);
                refresh();
            }
        });
        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPopup.this.listener.onSettingsClick();
                close();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.WHITE);
        content.addView(row);
        return row;
    }

    private void refresh() {
        Context context = content.getContext();
        flashRow.setText(context.getString(R.string.camera_setting_flash,
                context.getString(CameraSettings.getFlashMode() == CamProperty.FlashMode.LIGHT ? R.string.camera_setting_on : R.string.camera_setting_off)));
        flashRow.setCompoundDrawablesWithIntrinsicBounds(CameraSettings.getFlashMode().resId, 0, 0, 0);
        torchRow.setText(context.getString(R.string.camera_setting_torch,
                context.getString(torchOn ? R.string.camera_setting_on : R.string.camera_setting_off)));
        delayRow.setText(CameraSettings.getDelayMode().checkTipTextId);
        delayRow.setCompoundDrawablesWithIntrinsicBounds(CameraSettings.getDelayMode().resId, 0, 0, 0);
        ratioRow.setText(context.getString(R.string.camera_setting_ratio, ratio.getStatisticsValue()));
        lockRow.setText(context.getString(R.string.camera_setting_capture_lock,
                context.getString(captureLocked ? R.string.camera_setting_on : R.string.camera_setting_off)));
    }

    /**
     * Shows the popup under the anchor. The flash row is there only for the back camera, the torch
     * row only when the camera has a torch.
     */
    public void show(boolean backFacing, boolean torchSupported) {
        flashRow.setVisibility(backFacing ? View.VISIBLE : View.GONE);
        torchRow.setVisibility(torchSupported ? View.VISIBLE : View.GONE);
        refresh();
        showAsDropDown(anchor);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Closes the popup and drops its listener's views.
     */
    public void release() {
        close();
        content.removeAllViews();
    }
}
