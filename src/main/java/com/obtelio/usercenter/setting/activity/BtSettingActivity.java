/*
 * Shows four beauty options stored in CameraSettings as toggle switches and writes each toggle
 * back to CameraSettings. onCreate inflates the layout and calls initViews. initViews seeds each
 * switch from its stored value and registers this activity as the one listener shared by all four.
 * onCheckedChanged maps the toggled view's id to the matching setter, then reports the state of
 * all four switches together. The top bar's left button finishes the activity.
 */
package com.obtelio.usercenter.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SwitchButton;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.setting.analytics.BeautySettingAnalytics;

public class BtSettingActivity extends MTBaseActivity implements CompoundButton.OnCheckedChangeListener {

    public static final String CLASS_NAME = "com.obtelio.usercenter.setting.activity.BtSettingActivity";

    /**
     * The four switches are kept as fields because every toggle reports the state of all four, not
     * only the one that changed.
     */
    private SwitchButton removeSpotsSwitch;
    private SwitchButton briskSwitch;
    private SwitchButton diluteBlackEyeSwitch;
    private SwitchButton whiteningTeethSwitch;

    private void initViews() {
        MDTopBarView mTopBarView = (MDTopBarView) findViewById(R.id.setting_beauty_setting_top_bbv);
        mTopBarView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtSettingActivity.this.finish();
            }
        });
        applyImmersiveMode(mTopBarView, false, true);

        removeSpotsSwitch = (SwitchButton) findViewById(R.id.setting_beauty_setting_remove_spots_sbtn);
        removeSpotsSwitch.setChecked(CameraSettings.isRemoveSpotsEnabled());
        // The listener is attached only after setChecked, so seeding a switch from CameraSettings
        // neither writes the value back nor sends a report; the same order holds for the other
        // three switches.
        removeSpotsSwitch.setOnCheckedChangeListener(this);

        briskSwitch = (SwitchButton) findViewById(R.id.setting_beauty_setting_brisk_sbtn);
        briskSwitch.setChecked(CameraSettings.isBriskEnabled());
        briskSwitch.setOnCheckedChangeListener(this);

        diluteBlackEyeSwitch = (SwitchButton) findViewById(R.id.setting_beauty_setting_dilute_black_eye_sbtn);
        diluteBlackEyeSwitch.setChecked(CameraSettings.isDiluteBlackEyeEnabled());
        diluteBlackEyeSwitch.setOnCheckedChangeListener(this);

        whiteningTeethSwitch = (SwitchButton) findViewById(R.id.setting_beauty_setting_whitening_teeth_sbtn);
        whiteningTeethSwitch.setChecked(CameraSettings.isWhiteningTeethEnabled());
        whiteningTeethSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Views are told apart by id; a toggle from any other view changes no setting but still
        // falls through to the report.
        int resId = compoundButton.getId();
        if (resId == R.id.setting_beauty_setting_remove_spots_sbtn) {
            CameraSettings.setRemoveSpotsEnabled(checked);
        } else if (resId == R.id.setting_beauty_setting_brisk_sbtn) {
            CameraSettings.setBriskEnabled(checked);
        } else if (resId == R.id.setting_beauty_setting_dilute_black_eye_sbtn) {
            CameraSettings.setDiluteBlackEyeEnabled(checked);
        } else if (resId == R.id.setting_beauty_setting_whitening_teeth_sbtn) {
            CameraSettings.setWhiteningTeethEnabled(checked);
        }
        // The report reads all four switches, so it relies on initViews having assigned every
        // field before the first toggle can fire.
        BeautySettingAnalytics.report(
                removeSpotsSwitch.isChecked(),
                briskSwitch.isChecked(),
                diluteBlackEyeSwitch.isChecked(),
                whiteningTeethSwitch.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_beauty_setting_activity);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
