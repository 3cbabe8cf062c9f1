/*
 * Selfie camera settings screen. Each switch is set from CameraSettings and writes its new state
 * back at once. The front flip switch also passes the state to g.a with the application context.
 * The real-time makeup switch also sends an analytics report. The front flip row and its divider
 * are hidden when CameraUtils reports no support. The screen is opened for a result through
 * startFromFragment, and finish always sets RESULT_OK. So the caller gets OK on any close that
 * goes through finish, whatever was toggled.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SwitchButton;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.setting.analytics.SettingAnalytics;
import com.meitu.library.camera.util.g;

public class SfCameraSettingActivity extends MTBaseActivity {

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfie_camera_setting_activity);
        initViews();
    }

    private void initViews() {
        final MDTopBarView bar = (MDTopBarView) findViewById(R.id.bottom_bar);
        // Applied to the top bar before its listener is attached; the left button only closes the
        // screen.
        applyImmersiveMode(bar, false, true);

        bar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        //前置镜像
        final SwitchButton featureModuleSwitchButton = (SwitchButton) findViewById(R.id.switch_font_flip);
        // The stored state is applied before the listener is attached, so this restore does not
        // reach the callback below.
        featureModuleSwitchButton.setChecked(CameraSettings.isFrontFlipEnabled());
        featureModuleSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // g.a gets the new state before CameraSettings stores it; both run on every
                // toggle.
                g.a(getApplicationContext(), isChecked);
                CameraSettings.setFrontFlipEnabled(isChecked);
            }
        });

        //CAMERA快门声
        final SwitchButton shutterSoundButton = (SwitchButton) findViewById(R.id.camera_shutter_sound);
        shutterSoundButton.setChecked(CameraSettings.isShutterSoundEnabled());
        shutterSoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                CameraSettings.setShutterSoundEnabled(isChecked);
            }
        });

        //美颜提示声
        final SwitchButton beautyModuleSwitchButton = (SwitchButton) findViewById(R.id.switch_beauty_sound);
        beautyModuleSwitchButton.setChecked(CameraSettings.isBeautySoundEnabled());
        beautyModuleSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                CameraSettings.setBeautySoundEnabled(isChecked);
            }
        });

        //实时美妆
        findViewById(R.id.real_time_toggle_ll).setVisibility(View.VISIBLE);
        final SwitchButton realTimeToggleButton = (SwitchButton) findViewById(R.id.switch_real_time);
        realTimeToggleButton.setChecked(CameraSettings.isRealTimeMakeupEnabled());
        realTimeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                CameraSettings.setRealTimeMakeupEnabled(isChecked);
                // The report runs after the setting is saved and carries the same new state.
                SettingAnalytics.LiveMakeupToggleReport.report(isChecked);
            }
        });

        final RelativeLayout rlayout_front_flip = (RelativeLayout) findViewById(R.id.rlayout_front_flip);
        final View line_front_flip = findViewById(R.id.line_front_flip);
        // Hides the row and its divider line together so no stray separator remains. The switch
        // above is still set up and listening even when hidden.
        if (!CameraUtils.isFrontFlipSupported()) {
            rlayout_front_flip.setVisibility(View.GONE);
            line_front_flip.setVisibility(View.GONE);
        }

        // Same restore-then-listen order as the other switches; the value is shared with the photo
        // settings screen through CameraSettings.
        final SwitchButton saveOriSwitchButton = (SwitchButton) findViewById(R.id.switch_save_ori);
        saveOriSwitchButton.setChecked(CameraSettings.isSaveOriginal());
        saveOriSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                CameraSettings.setSaveOriginal(isChecked);
            }
        });

        //水印
        final SwitchButton waterMarkSwitchButton = (SwitchButton) findViewById(R.id.sbtn_setting_water);
        // Restores the stored watermark state before its listener is attached, like the other
        // switches.
        waterMarkSwitchButton.setChecked(CameraSettings.isWatermarkEnabled());
        waterMarkSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                CameraSettings.setWatermarkEnabled(isChecked);
            }
        });

    }

    /**
     * The result goes to the fragment's onActivityResult with reqCode. The fragment must be
     * attached, since its activity is the Intent's context.
     */
    public static void startFromFragment(final Fragment fragment, final int reqCode) {
        final FragmentActivity activity = fragment.getActivity();
        final Intent intent = new Intent(activity, SfCameraSettingActivity.class);
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    public void finish() {
        // The result has to be set before super.finish, or the caller does not receive it;
        // RESULT_OK is set on every exit, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }
}
