/*
 * Two-step screen where the user picks a sex and then a skin tone, both stored in ModularConfig.
 * initViews prefills the radio groups from saved values. onCheckedChanged keeps sex, skinTone and
 * the buttons' enabled state consistent, and onClick switches between the two steps. Submit saves
 * and logs analytics; skip and back log a skip event and close with a slide-down transition.
 */
package com.obtelio.usercenter.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.obtelio.usercenter.R;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

public class PsSettingActivity extends MTBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button submitButton; //确认按钮
    private Button nextButton; //下一步按钮
    private TextView lastStepView; //跳转到上一步
    private ViewGroup skinLayout; // 肤色选择布局

    private RadioGroup sexGroup;

    private boolean sexChosen = false;
    private boolean skinChosen = false;

    /**
     * Sex codes written to ModularConfig: 1 and 2 for the two choices, and 0 while nothing is
     * chosen.
     */
    private int manValue = 1; // 男
    private int womanValue = 2; // 女
    private int sex = 0; // 默认未选择

    /**
     * Skin tone strings stored in ModularConfig. initViews and onCheckedChanged each map them to
     * radio ids that use other words (Light to cream, Medium to golden, Olive to tan, Brown to
     * bronze, Dark to mahogany), so both mappings must be edited together.
     */
    private String skinFair = "Fair";
    private String skinLight = "Light";
    private String skinMedium = "Medium";
    private String skinOlive = "Olive";
    private String skinBrown = "Brown";
    private String skinDark = "Dark";
    private String skinTone = "";

    private void initViews() {
        ViewUtils.applyTitleStyle(findViewById(R.id.personal_setting_title_tv));

        TextView skipView = (TextView) findViewById(R.id.skip_tv);
        skipView.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.setting_personal_submit_btn);
        submitButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.setting_personal_next_btn);
        nextButton.setOnClickListener(this);

        lastStepView = (TextView) findViewById(R.id.last_step_tv);
        lastStepView.setOnClickListener(this);

        skinLayout = (ViewGroup) findViewById(R.id.skin_ll);

        sexGroup = (RadioGroup) findViewById(R.id.setting_sex_gp);
        // Both listeners are registered before the saved values are checked below, so each check
        // call fires onCheckedChanged, which sets sex. In the other order, a user who kept the
        // prefilled sex would save 0.
        sexGroup.setOnCheckedChangeListener(this);

        RadioGroup skinGroup = (RadioGroup) findViewById(R.id.setting_skin_gp);
        skinGroup.setOnCheckedChangeListener(this);

        //回显性别与肤色的设置
        if (ModularConfig.getSex() == manValue) {
            sexChosen = true;
            sexGroup.check(R.id.setting_personal_sex_man_rbtn);
        } else if (ModularConfig.getSex() == womanValue) {
            sexChosen = true;
            sexGroup.check(R.id.setting_personal_sex_woman_rbtn);
        } else {
            sexChosen = false;
        }

        skinTone = ModularConfig.getSkinTone();
        // A stored tone that matches none of the six strings still sets skinChosen to true, but no
        // button is checked.
        if (!TextUtils.isEmpty(skinTone)) {
            skinChosen = true;
            if (skinTone.equals(skinFair))
                skinGroup.check(R.id.setting_personal_skin_fair_rbtn);
            else if (skinTone.equals(skinLight))
                skinGroup.check(R.id.setting_personal_skin_cream_rbtn);
            else if (skinTone.equals(skinMedium))
                skinGroup.check(R.id.setting_personal_skin_golden_rbtn);
            else if (skinTone.equals(skinOlive))
                skinGroup.check(R.id.setting_personal_skin_tan_rbtn);
            else if (skinTone.equals(skinBrown))
                skinGroup.check(R.id.setting_personal_skin_bronze_rbtn);
            else if (skinTone.equals(skinDark))
                skinGroup.check(R.id.setting_personal_skin_mahogany_rbtn);
        }

        // Next needs only a sex, while Submit needs both choices, the same rule onCheckedChanged
        // applies.
        if (sexChosen) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        if (sexChosen && skinChosen) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    //统计skin设置
    private void trackSettingEvent(boolean flag) {
        // Called with true on submit, and with false on skip or back.
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("", flag ? "" : "");
        AnalyticsAgent.logEvent("skinsettingyes", EventType.ACTION, hashMap);
    }

    private void closeActivity() {
        // finish comes first, and the slide-down transition is applied after it.
        PsSettingActivity.this.finish();//关闭当前activity
        ActivityTransitions.slideDownOut(this);
    }

    private void showSexStep() {
        nextButton.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        lastStepView.setVisibility(View.GONE);
        skinLayout.setVisibility(View.GONE);
        sexGroup.setVisibility(View.VISIBLE);
    }

    private void showSkinStep() {
        // INVISIBLE keeps the Next button's space in the layout while the skin step shows Submit
        // and the back link.
        nextButton.setVisibility(View.INVISIBLE);
        if (sexChosen) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        submitButton.setVisibility(View.VISIBLE);
        lastStepView.setVisibility(View.VISIBLE);
        skinLayout.setVisibility(View.VISIBLE);
        sexGroup.setVisibility(View.GONE);
    }

    // 保存和统计所填写的数据
    private void saveSettings() {
        // Analytics are logged with the in-memory values before those values are written to
        // ModularConfig and the screen closes.
        trackSettingEvent(true);
        reportSettings();
        ModularConfig.setSex(sex);
        ModularConfig.setSkinTone(skinTone);
        closeActivity();
    }

    // report personal info.
    private void reportSettings() {
        HashMap<String, String> cat = new HashMap<String, String>(3);
        cat.put("", "");
        cat.put("", skinTone);
        cat.put("", sex == manValue ? "" : "");
        AnalyticsAgent.logEvent("skinsetting", EventType.ACTION, cat);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // One handler serves both groups, and the id is re-read from the group. When a group is
        // cleared (-1), no branch matches and only Submit is re-evaluated.
        checkedId = group.getCheckedRadioButtonId();
        if (checkedId == R.id.setting_personal_sex_man_rbtn) {
            sexChosen = true;
            sex = manValue;
            nextButton.setEnabled(true);
        } else if (checkedId == R.id.setting_personal_sex_woman_rbtn) {
            sexChosen = true;
            sex = womanValue;
            nextButton.setEnabled(true);
        } else if (checkedId == R.id.setting_personal_skin_fair_rbtn) {
            skinChosen = true;
            skinTone = skinFair;
        } else if (checkedId == R.id.setting_personal_skin_cream_rbtn) {
            skinChosen = true;
            skinTone = skinLight;
        } else if (checkedId == R.id.setting_personal_skin_golden_rbtn) {
            skinChosen = true;
            skinTone = skinMedium;
        } else if (checkedId == R.id.setting_personal_skin_tan_rbtn) {
            skinChosen = true;
            skinTone = skinOlive;
        } else if (checkedId == R.id.setting_personal_skin_bronze_rbtn) {
            skinChosen = true;
            skinTone = skinBrown;
        } else if (checkedId == R.id.setting_personal_skin_mahogany_rbtn) {
            skinChosen = true;
            skinTone = skinDark;
        }

        // Submit is enabled once both a sex and a skin tone have been chosen, in either order.
        if (sexChosen && skinChosen) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Skip logs the negative event and closes without saving. Next and the back link only swap
        // which step is visible.
        if (id == R.id.skip_tv) {
            trackSettingEvent(false);
            closeActivity();
        } else if (id == R.id.setting_personal_submit_btn) {
            saveSettings();
        } else if (id == R.id.setting_personal_next_btn) {
            showSkinStep();
        } else if (id == R.id.last_step_tv) {
            showSexStep();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_personal_activity_new);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and handled like skip, so nothing is saved and the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackSettingEvent(false);
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
