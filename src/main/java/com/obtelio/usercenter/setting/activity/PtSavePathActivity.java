/*
 * Shows where edited photos are saved and lets the user pick another folder. The path comes from
 * ModularConfig.getPicSavePath and is shown in pathText. The save-path button sends the current
 * path to ChFolderActivity. A valid result replaces both currentPath and the label. On the first
 * visit only, a one-time notice dialog explains the setting.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;

/**
 * 照片保存路径
 */
public class PtSavePathActivity extends MTBaseActivity implements View.OnClickListener {

    private TextView pathText;

    /**
     * Holds the path sent to the chooser as "curPath" and replaced by the chooser's
     * "PIC_SAVE_PATH" result; this class only reads ModularConfig and never writes the path back
     * to it.
     */
    private String currentPath;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_photo_save_path_activity);
        // Must run before the label is filled, because initViews is what assigns pathText.
        initViews();
        currentPath = ModularConfig.getPicSavePath();
        pathText.setText(currentPath);
        showWarmPrompt();
    }

    private void initViews() {
        final MDTopBarView bar = (MDTopBarView) findViewById(R.id.bottom_bar);
        bar.setOnLeftClickListener(this);
        pathText = (TextView) findViewById(R.id.tv_pic_save_path);
        applyImmersiveMode(bar, false, true);
        findViewById(R.id.btn_set_pic_save_path).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // One listener serves both the top bar's left button and the set-path button, so the two
        // are told apart by view id.
        if (v.getId() == MDTopBarView.LEFT_BUTTON_ID) {
            finish();
        } else if (v.getId() == R.id.btn_set_pic_save_path) {
            openFolderChooser();
        }
    }

    private void openFolderChooser() {
        final Intent intent = new Intent(this, ChFolderActivity.class);
        intent.putExtra("curPath", currentPath);
        // Request code 281 must stay equal to the value checked in onActivityResult, or the chosen
        // folder is ignored.
        startActivityForResult(intent, 281);
    }

    private void showWarmPrompt() {
        final String warmPrompt = getString(R.string.warm_prompt_content);
        // The shown flag is stored before the dialog is built, so the notice counts as seen even
        // if the user leaves without tapping the button.
        final boolean hasShowed = ModularConfig.isSavePathPromptShown();
        final boolean needShow = !hasShowed;
        if (needShow) {
            ModularConfig.setSavePathPromptShown(true);
        }
        if (needShow) {
            // The button has a null listener, so tapping it only closes the dialog, and touches
            // outside do not dismiss it.
            new CommonAlertDialog.Builder(this)
                    .setMessage(warmPrompt)
                    .setPositiveButton(R.string.alert_know, null)
                    .setCanceledOnTouchOutside(false)
                    .create().show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 281) {
            // Only result code 4096 with non-null data updates the path; a cancel or any other
            // code leaves the old path on screen.
            if (resultCode == 4096 && data != null) {
                currentPath = data.getStringExtra("PIC_SAVE_PATH");
                pathText.setText(currentPath);
            }
        }
        // The call to super runs for every request code, not only 281.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
