/*
 * Photo settings screen with two switches (save original, watermark), a three-way quality choice
 * and a save-path row. The switches write straight to CameraSettings through onCheckedChanged. The
 * quality rows work as a radio group: indices 0, 1 and 2 are read with DisplayUtil.getPicQuality
 * and written with ModularConfig.setPicQuality. The path row opens PtSavePathActivity without
 * waiting for a result. onResume then re-reads the path, so a change made there shows when the
 * user returns. Both listener interfaces are implemented by the activity itself and dispatch on
 * view id.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.SwitchButton;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;

public class PtSettingActivity
        extends MTBaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Filled only in onResume, which runs after onCreate and again on each return from
     * PtSavePathActivity.
     */
    private TextView picSavePathText;

    /**
     * The three quality icons form one single-choice group for indices 0, 1 and 2; exactly one
     * shows the checked drawable after any quality tap.
     */
    private ImageView generalQualityIcon;
    private ImageView ordinaryQualityIcon;
    private ImageView hdQualityIcon;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_photo_setting_activity);
        initViews();
    }

    private void initViews() {
        final MDTopBarView bar = (MDTopBarView) findViewById(R.id.bottom_bar);
        bar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        applyImmersiveMode(bar, false, true);

        final SwitchButton saveOriSwitchButton = (SwitchButton) findViewById(R.id.switch_save_ori);
        // The stored value is restored before the listener is attached, so this restore cannot
        // reach onCheckedChanged and write the same value back.
        saveOriSwitchButton.setChecked(CameraSettings.isSaveOriginal());
        saveOriSwitchButton.setOnCheckedChangeListener(this);

        ((RelativeLayout) findViewById(R.id.rlayout_quality_general)).setOnClickListener(this);
        generalQualityIcon = (ImageView) findViewById(R.id.img_quality_general);
        ((RelativeLayout) findViewById(R.id.rlayout_quality_ordinary)).setOnClickListener(this);
        ordinaryQualityIcon = (ImageView) findViewById(R.id.img_quality_ordinary);
        ((RelativeLayout) findViewById(R.id.rlayout_quality_hd)).setOnClickListener(this);
        hdQualityIcon = (ImageView) findViewById(R.id.img_quality_hd);
        // Has to come after all three icons are assigned, because updateQualitySelection touches
        // every one of them.
        selectSavedQuality();

        ((RelativeLayout) findViewById(R.id.rlayout_save_path)).setOnClickListener(this);
        picSavePathText = (TextView) findViewById(R.id.tv_pic_save_path);

        final SwitchButton switchButton = (SwitchButton) findViewById(R.id.sbtn_setting_water);
        switchButton.setChecked(CameraSettings.isWatermarkEnabled());
        switchButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against the label not being bound yet; after onCreate it is always set.
        if (picSavePathText != null) {
            picSavePathText.setText(ModularConfig.getPicSavePath());
        }
    }

    /**
     * Clears all three icons and then checks the given one. The argument must be one of the three
     * fields, so the checked state can never land on two rows.
     */
    private void updateQualitySelection(final ImageView qualityIcon) {
        generalQualityIcon.setBackgroundResource(R.drawable.dialog_item_checkbox_normal);
        ordinaryQualityIcon.setBackgroundResource(R.drawable.dialog_item_checkbox_normal);
        hdQualityIcon.setBackgroundResource(R.drawable.dialog_item_checkbox_normal);
        qualityIcon.setBackgroundResource(R.drawable.dialog_item_checkbox_checked);
    }

    private void selectSavedQuality() {
        final int curQuality = DisplayUtil.getPicQuality();
        ImageView qualityIcon;
        // For example, a stored value of 2 checks the HD icon. Any value outside 0 to 2 returns
        // early and leaves the icons as the layout drew them.
        switch (curQuality) {
            case 0:
                qualityIcon = generalQualityIcon;
                break;
            case 1:
                qualityIcon = ordinaryQualityIcon;
                break;
            case 2:
                qualityIcon = hdQualityIcon;
                break;
            default:
                return;
        }
        updateQualitySelection(qualityIcon);
    }

    private void openSavePathSettings() {
        // No result is requested; onResume refreshes the label instead.
        startActivity(new Intent(this, PtSavePathActivity.class));
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Both switches share this listener, so the view id decides which setting the new state
        // goes to.
        if (buttonView.getId() == R.id.switch_save_ori) {
            CameraSettings.setSaveOriginal(isChecked);
        } else if (buttonView.getId() == R.id.sbtn_setting_water) {
            CameraSettings.setWatermarkEnabled(isChecked);
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the three quality branches fall through to the save. The path row and unknown ids
        // return early, so the starting 0 is never written for them.
        int quality = 0;
        if (v.getId() == R.id.rlayout_quality_general) {
            updateQualitySelection(generalQualityIcon);
            quality = 0;
        } else if (v.getId() == R.id.rlayout_quality_ordinary) {
            updateQualitySelection(ordinaryQualityIcon);
            quality = 1;
        } else if (v.getId() == R.id.rlayout_quality_hd) {
            updateQualitySelection(hdQualityIcon);
            quality = 2;
        } else if (v.getId() == R.id.rlayout_save_path) {
            openSavePathSettings();
            return;
        } else {
            return;
        }
        // For example, tapping the HD row checks its icon and then stores 2.
        ModularConfig.setPicQuality(quality);
    }

}
