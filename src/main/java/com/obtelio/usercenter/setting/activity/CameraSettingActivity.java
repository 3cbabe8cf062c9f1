/*
 * Shows camera settings as switches backed by CameraSettings, plus a dialog that launches camera
 * correction. onCreate inflates the layout, wires the switches in initViews, then builds the
 * correction dialog in showAdjustDialog. Tapping the correction row shows that dialog, building it
 * first if it is still null. Choosing an entry calls startCamera, which starts CrCameraActivity,
 * and onActivityResult shows a success toast when that request returns RESULT_OK. The dialog's
 * entries depend on which cameras CameraUtils reports, and the front flip row is hidden when there
 * is no front camera.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SwitchButton;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.setting.analytics.SettingAnalytics;
import com.meitu.library.camera.util.g;

public class CameraSettingActivity extends MTBaseActivity {

    /**
     * Defaults to true and is reassigned only when the device lacks one of the two cameras; it is
     * read only when options has a single entry, which is exactly that case.
     */
    private boolean onlyFrontCamera = true;

    private CommonAlertDialog adjustDialog;
    /**
     * Shared with the dialog callback: a length of 2 means the picked index selects front or back,
     * a length of 1 means onlyFrontCamera decides.
     */
    private String[] options;

    private void initViews() {
        MDTopBarView mTopBarView = (MDTopBarView) findViewById(R.id.bottom_bar);
        applyImmersiveMode(mTopBarView, false, true);
        mTopBarView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraSettingActivity.this.finish();
            }
        });

        RelativeLayout mAdjustLayout = (RelativeLayout) findViewById(R.id.rlayout_setting_adjust);
        mAdjustLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCreate already builds the dialog, so this only rebuilds it when the field is
                // still null; the isShowing check stops a second tap from showing it twice.
                if (adjustDialog == null) {
                    showAdjustDialog();
                }
                if (!adjustDialog.isShowing()) {
                    adjustDialog.show();
                }
            }
        });

        SwitchButton switchButton = (SwitchButton) findViewById(R.id.switch_font_flip);
        switchButton.setChecked(CameraSettings.isFrontFlipEnabled());
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                g.a(getApplicationContext(), isChecked);
                CameraSettings.setFrontFlipEnabled(isChecked);
            }
        });

        switchButton = (SwitchButton) findViewById(R.id.camera_shutter_sound);
        switchButton.setChecked(CameraSettings.isShutterSoundEnabled());
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CameraSettings.setShutterSoundEnabled(isChecked);
            }
        });

        switchButton = (SwitchButton) findViewById(R.id.switch_beauty_sound);
        switchButton.setChecked(CameraSettings.isBeautySoundEnabled());
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CameraSettings.setBeautySoundEnabled(isChecked);
            }
        });

        switchButton = (SwitchButton) findViewById(R.id.switch_real_time);
        switchButton.setChecked(CameraSettings.isRealTimeMakeupEnabled());
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CameraSettings.setRealTimeMakeupEnabled(isChecked);
                // Each change is reported with its new state after it has been stored.
                SettingAnalytics.LiveMakeupToggleReport.report(isChecked);
            }
        });

        RelativeLayout mFlipFontLayout = (RelativeLayout) findViewById(R.id.rlayout_front_flip);
        // The flip row and its divider line are hidden together, so no stray separator is left on
        // devices without a front camera.
        if (!CameraUtils.hasFrontCamera()) {
            View line = findViewById(R.id.line_front_flip);
            mFlipFontLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    // opens the camera correction screen; its result arrives with request code 1
    private void startCamera(boolean isFrontOpen) {
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 3;
        cameraExtra.mIsFrontOpen = isFrontOpen;
        cameraExtra.mForbidCameraAnim = true;
        CrCameraActivity.start(CameraSettingActivity.this, cameraExtra, 1);
    }

    private void showAdjustDialog() {
        // With both cameras the list is [front, back]. Otherwise hasFrontCamera decides: a
        // front-only device gets just the front entry with onlyFrontCamera true, and any other
        // device, including one with no camera, gets just the back entry with onlyFrontCamera
        // false.
        if (CameraUtils.hasBothCameras()) {
            options = new String[2];
            options[0] = getString(R.string.setting_adjust_font);
            options[1] = getString(R.string.setting_adjust_back);
        } else {
            onlyFrontCamera = CameraUtils.hasFrontCamera();
            if (onlyFrontCamera) {
                options = new String[1];
                options[0] = getString(R.string.setting_adjust_font);
            } else {
                options = new String[1];
                options[0] = getString(R.string.setting_adjust_back);
            }
        }
        adjustDialog = new CommonAlertDialog.Builder(this)
                .setItems(options, new CommonAlertDialog.CheckListener() {
                    @Override
                    public void onItemCheck(int which, boolean isChecked) {
                        // The dialog is dismissed before the correction screen starts, so it is
                        // not left open behind it.
                        adjustDialog.dismiss();
                        if (options.length == 2) {
                            if (which == 0) {
                                startCamera(true);
                            } else if (which == 1) {
                                startCamera(false);
                            }
                        } else {
                            // With one entry the index is ignored and onlyFrontCamera picks the
                            // side, matching the single entry built above.
                            if (onlyFrontCamera) {
                                startCamera(true);
                            } else {
                                startCamera(false);
                            }
                        }
                    }
                })
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled correction, ends without a toast.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ToastUtils.show(getString(R.string.correct_success_tip_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_camera_setting_activity);

        initViews();

        // Building the dialog here lets the first tap show it at once; every call replaces both
        // options and adjustDialog.
        showAdjustDialog();
    }
}
