/*
 * Exposes settings actions as static @ExportedMethod calls: applying a country, parsing model
 * album entries, re-initialising license resources, checking the license flag, and opening the
 * feedback and update-check screens. Most methods forward directly, but gotoFeedback also clears a
 * pending feedback notification before it launches.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub;

import android.app.Activity;
import android.content.Intent;

import com.camera.youcam.makeup.plus.beauty.photo.editor.country.CountryChanger;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.NotificationHelper2;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.license.LicenseManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.FbActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util.FeedbackAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editor.update.CheckUdActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.a.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.e.EditorSettings;
import com.obtelio.modular.annotation.ExportedMethod;

import java.util.List;

public class TempModuleStub {

    @ExportedMethod
    public static void changeCountrySetting(Country country) {
        CountryChanger.applyCountry(country);
    }

    @ExportedMethod
    public static List<ModelAlbumBean> parseModelXml() {
        return EditorSettings.parseModelXml();
    }

    @ExportedMethod
    public static void changeEnviromentAction() {
        LicenseManager.getInstance().initResources();
    }

    @ExportedMethod
    public static boolean isShowPreEnviromentSetting() {
        // The getInstance result is thrown away, and the call only makes sure the singleton exists
        // before the static isLicensed check runs.
        LicenseManager.getInstance();
        return LicenseManager.isLicensed();
    }

    @ExportedMethod
    public static void gotoFeedback(Activity activity, String feedbackType) {
        // When a feedback notification is still pending, it is cancelled by the OPEN_FEEDBACK push
        // type and the flag is cleared first, so the notification does not stay visible once the
        // feedback screen has been opened.
        if (ModularConfig.isFeedbackPending()) {
            NotificationHelper2.getInstance().cancelNotify(PushProtocol.OPEN_FEEDBACK.getType());
            ModularConfig.setFeedbackPending(false);
        }
        // The analytics event is logged after the activity starts, using the same feedbackType
        // that built the intent.
        activity.startActivity(FbActivity.createIntent(activity, feedbackType));
        FeedbackAnalytics.logEnterClick(feedbackType);
    }

    @ExportedMethod
    public static void gotoCheckUpdate(Activity activity) {
        Intent intent = new Intent(activity, CheckUdActivity.class);
        activity.startActivity(intent);
    }
}
