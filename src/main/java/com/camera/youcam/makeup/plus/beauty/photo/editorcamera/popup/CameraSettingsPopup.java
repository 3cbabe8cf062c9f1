/*
 * Shows a column of text rows in a popup dropped below an anchor view, where each row flips or
 * cycles one camera setting. For flash, torch and preview ratio the listener is asked first, and
 * the change is kept only if it returns true. Delay and tap-to-capture are stored first and then
 * reported. Flash, torch, delay and tap-to-capture live in CameraSettings; the ratio lives only in
 * this popup's own field, seeded by the constructor. Every change calls refresh(), which rewrites
 * all row texts and the login and settings visibility from those sources. showPopup must run for
 * each showing, since it sets the torch label choice and the flash and torch visibility.
 */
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
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;

/**
 * The settings popup of a camera under the "more" button: flash (back camera), torch or front fill
 * light, timer, preview ratio, tap-to-capture and the settings screen; in selfie mode the login, for
 * a user who is not logged in, in place of the settings. A change the listener accepts is kept in
 * CameraSettings.
 */
public class CameraSettingsPopup extends PopupWindow {

    public interface Listener {
        boolean onFlashModeChanged(CamProperty.FlashMode flashMode);

        void onDelayModeChanged(CamProperty.DelayMode delayMode);

        boolean onPreviewRatioChanged(CamProperty.PreviewRatio ratio);

        boolean onTorchChanged(boolean enabled);

        void onTouchCaptureChanged(boolean enabled);

        default void onLoginClick() {
        }

        default void onSettingsClick() {
        }
    }

    private final View anchor;
    private final Listener listener;
    private final LinearLayout content;
    private final TextView flashRow;
    private final TextView torchRow;
    private final TextView delayRow;
    private final TextView ratioRow;
    private final TextView touchCaptureRow;
    private final TextView loginRow;
    private final TextView settingsRow;
    /**
     * The ratio shown and cycled here; it changes only when the listener accepts the next one.
     */
    private CamProperty.PreviewRatio ratio;
    private boolean selfieMode;
    /**
     * Set by each showPopup call; picks the torch or the fill-light label in refresh().
     */
    private boolean torchSupported;

    public CameraSettingsPopup(@NonNull View anchor, @NonNull CamProperty.PreviewRatio ratio, @NonNull Listener listener) {
        super(anchor.getContext());
        this.anchor = anchor;
        this.ratio = ratio;
        this.listener = listener;
        Context context = anchor.getContext();
        // Created before any row, since row() adds each new row to it; the order of the row()
        // calls below is the order on screen.
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#CC000000"));
        flashRow = row(context);
        torchRow = row(context);
        delayRow = row(context);
        ratioRow = row(context);
        touchCaptureRow = row(context);
        loginRow = row(context);
        loginRow.setText(R.string.camera_setting_login);
        settingsRow = row(context);
        settingsRow.setText(R.string.camera_setting_more);
        flashRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A two-state toggle: CLOSE goes to LIGHT, and any other mode goes to CLOSE.
                CamProperty.FlashMode next = CameraSettings.getFlashMode() == CamProperty.FlashMode.CLOSE
                        ? CamProperty.FlashMode.LIGHT : CamProperty.FlashMode.CLOSE;
                // A false answer leaves both the stored mode and the row text unchanged.
                if (CameraSettingsPopup.this.listener.onFlashModeChanged(next)) {
                    CameraSettings.setFlashMode(next);
                    refresh();
                }
            }
        });
        torchRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The torch row drives the front fill-light setting whether it is labelled torch
                // or fill light.
                boolean next = !CameraSettings.isFrontFillLightEnabled();
                if (CameraSettingsPopup.this.listener.onTorchChanged(next)) {
                    CameraSettings.setFrontFillLightEnabled(next);
                    refresh();
                }
            }
        });
        delayRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CamProperty.DelayMode[] modes = CamProperty.DelayMode.values();
                // Steps to the next mode in declaration order and wraps; with three modes,
                // ordinals 0, 1, 2 lead to 1, 2, 0.
                CamProperty.DelayMode next = modes[(CameraSettings.getDelayMode().ordinal() + 1) % modes.length];
                // Stored before the listener hears of it, and the listener's answer cannot undo
                // it.
                CameraSettings.setDelayMode(next);
                CameraSettingsPopup.this.listener.onDelayModeChanged(next);
                refresh();
            }
        });
        ratioRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CamProperty.PreviewRatio[] ratios = CamProperty.PreviewRatio.values();
                // Cycles from this popup's current ratio, not from CameraSettings, wrapping back
                // to the first value after the last.
                CamProperty.PreviewRatio next = ratios[(CameraSettingsPopup.this.ratio.ordinal() + 1) % ratios.length];
                if (CameraSettingsPopup.this.listener.onPreviewRatioChanged(next)) {
                    CameraSettingsPopup.this.ratio = next;
                    refresh();
                }
            }
        });
        touchCaptureRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean next = !CameraSettings.isQuickPhotoEnabled();
                CameraSettings.setQuickPhotoEnabled(next);
                CameraSettingsPopup.this.listener.onTouchCaptureChanged(next);
                refresh();
            }
        });
        loginRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the listener runs, whereas the settings row below closes after its
                // listener.
                dismissPopup();
                CameraSettingsPopup.this.listener.onLoginClick();
            }
        });
        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraSettingsPopup.this.listener.onSettingsClick();
                dismissPopup();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it; being transparent, only the content's own colour shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        // 12 dp in pixels, e.g. 36 px at density 3.0.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.WHITE);
        content.addView(row);
        return row;
    }

    /**
     * In selfie mode the torch row is always there: a camera without a torch lights the face with
     * the screen instead.
     */
    public void setSelfieMode(boolean selfieMode) {
        // Only stored here: the rows follow it at the next refresh, so a change while the popup is
        // showing appears once a row is tapped or the popup is shown again.
        this.selfieMode = selfieMode;
    }

    private void refresh() {
        Context context = content.getContext();
        flashRow.setText(context.getString(R.string.camera_setting_flash,
                context.getString(CameraSettings.getFlashMode() == CamProperty.FlashMode.LIGHT ? R.string.camera_setting_on : R.string.camera_setting_off)));
        flashRow.setCompoundDrawablesWithIntrinsicBounds(CameraSettings.getFlashMode().resId, 0, 0, 0);
        // The label depends on torchSupported, while the on/off state always comes from the front
        // fill-light setting.
        torchRow.setText(context.getString(torchSupported ? R.string.camera_setting_torch : R.string.camera_setting_fill_light,
                context.getString(CameraSettings.isFrontFillLightEnabled() ? R.string.camera_setting_on : R.string.camera_setting_off)));
        delayRow.setText(CameraSettings.getDelayMode().checkTipTextId);
        delayRow.setCompoundDrawablesWithIntrinsicBounds(CameraSettings.getDelayMode().resId, 0, 0, 0);
        ratioRow.setText(context.getString(R.string.camera_setting_ratio, ratio.getStatisticsValue()));
        touchCaptureRow.setText(context.getString(R.string.camera_setting_touch_capture,
                context.getString(CameraSettings.isQuickPhotoEnabled() ? R.string.camera_setting_on : R.string.camera_setting_off)));
        // Login shows only in selfie mode for a user who is not logged in, and settings only
        // outside selfie mode, so the two never show together.
        loginRow.setVisibility(!selfieMode || UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
        settingsRow.setVisibility(selfieMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the popup under the anchor. The flash row is there only for the back camera; the
     * torch row when the camera has a torch, or always in selfie mode.
     */
    public void showPopup(boolean backFacing, boolean torchSupported) {
        // Set before refresh(), which reads it to pick the torch label.
        this.torchSupported = torchSupported;
        flashRow.setVisibility(backFacing ? View.VISIBLE : View.GONE);
        // In selfie mode the row shows even without a torch, and then carries the fill-light
        // label.
        torchRow.setVisibility(torchSupported || selfieMode ? View.VISIBLE : View.GONE);
        refresh();
        showAsDropDown(anchor);
    }

    public void dismissPopup() {
        // Does nothing when the popup is already closed, so it may be called repeatedly.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Closes the popup and drops its rows.
     */
    public void release() {
        dismissPopup();
        // After this the rows are detached from the content, so showing the popup again would show
        // an empty column.
        content.removeAllViews();
    }
}
