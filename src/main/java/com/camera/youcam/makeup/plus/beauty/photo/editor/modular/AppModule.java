/*
 * Collects app-level operations as static methods marked @ExportedMethod: opening the home, camera
 * and web screens, starting downloads, showing update dialogs, binding the splash ad, and reading
 * or writing a few preferences. Each method forwards to one helper, activity or singleton and adds
 * almost no logic of its own. The three selfie-button methods read the same Halloween state, so
 * the size, icon and enlarge scale they return always match each other. The two push methods
 * registerPush and unbindPush have empty bodies, so calling them has no effect.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.modular;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.camera.normal.NCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.HalloweenState;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush.PushPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.ad.SplashAdManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.update.UpdateDialogHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.abtest.AbTestHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.obtelio.modular.annotation.ExportedMethod;
import com.meitu.library.application.BaseApplication;

public class AppModule {

    @ExportedMethod
    public static void startMainActivity(Activity activity) {
        MMainActivity.start(activity);
    }

    @ExportedMethod
    public static boolean isHalloween() {
        return HalloweenState.getInstance().isHalloween();
    }

    @ExportedMethod
    public static Intent getCommonWebIntent(Context context, CommonWebViewExtra extra) {
        return CommonWebViewActivity.createIntentWithExtra(context, extra);
    }

    @ExportedMethod
    public static void download(Context context, String url, String destinationFile, boolean prompt) {
        // The fixed -1 fills the third parameter of startDownloadWithToast, while the url, the
        // target file and the prompt flag pass through unchanged.
        DownloadService.startDownloadWithToast(context, url, -1, destinationFile, prompt);
    }

    @ExportedMethod
    public static int getHomeSelfieBtnSize() {
        Resources resources;
        int dimenRes;
        // Both branches read the same application Resources, and only the dimension resource
        // differs; getDimensionPixelSize turns it into whole pixels for the current screen
        // density.
        if(isHalloween()){
            resources = BaseApplication.a().getResources();
            dimenRes = R.dimen.home_halloween_tab_selfie_size;
        } else {
            resources = BaseApplication.a().getResources();
            dimenRes = R.dimen.home_selfie_btn_size;
        }
        return resources.getDimensionPixelSize(dimenRes);
    }

    @ExportedMethod
    public static void startNormalCamera(Activity activity, CameraExtra extra, boolean enableAnim, int requestCode) {
        NCameraActivity.start(activity, extra, enableAnim, requestCode);
    }


    @ExportedMethod
    public static int getHomeSelfieIconRes() {
        // This checks the same HalloweenState that isHalloween reads, so the icon chosen here
        // matches the size from getHomeSelfieBtnSize and the scale from
        // getHomeSelfieIconEnlargeScale.
        if (HalloweenState.getInstance().isHalloween())
            return R.drawable.home_halloween_selfie_ic_1_2;
        return R.drawable.home_icon_selfie_x1_5;
    }

    @ExportedMethod
    public static float getHomeSelfieIconEnlargeScale() {
        // The Halloween icon keeps its own size (scale 1.0), and the normal icon is scaled by 1.5,
        // so a 40-pixel icon is drawn at 60 pixels.
        if (isHalloween()){
            return 1.f;
        }else {
            return 1.5f;
        }
    }


    //start common web view activity
    @ExportedMethod
    public static void startCommonWebViewActivity(Activity context, CommonWebViewExtra extra) {
        // This builds the same intent as getCommonWebIntent but starts it at once from the given
        // activity instead of returning it.
        context.startActivity(CommonWebViewActivity.createIntentWithExtra(context, extra));
    }

    @ExportedMethod
    public static CommonAlertDialog showUpdateDialog(Activity context, String changeLog) {
        // The dialog the helper creates is returned, so the caller can keep a reference to it or
        // dismiss it.
        return UpdateDialogHelper.showUpdateDialog(context, changeLog);
    }

    @ExportedMethod
    public static CommonAlertDialog showUpdateDialog(Activity context, String changeLog, String url) {
        // The overload that takes a url goes to showUpdateDialogWithCancel instead of
        // showUpdateDialog.
        return UpdateDialogHelper.showUpdateDialogWithCancel(context, changeLog, url);
    }

    @ExportedMethod
    public static void showHotAd(Activity activity) {
        // This only binds the activity to the SplashAdManager singleton, and that manager decides
        // whether an ad is shown.
        SplashAdManager.getInstance().bindActivity(activity);
    }

    @ExportedMethod
    public static void updateABTestingCode() {
        AbTestHelper.initAbTest();
    }

    /**
     * The body is empty, so a call registers nothing; unbindPush below is the same.
     */
    @ExportedMethod
    public static void registerPush(Application application, long version_id) {
        //Empty
    }

    @ExportedMethod
    public static String readDeviceToken(Application application) {
        // The token is read from PushPreferences for this application and is not requested from
        // any service here.
        return PushPreferences.getDeviceToken(application);
    }

    @ExportedMethod
    public static void unbindPush() {
        //Empty
    }

    @ExportedMethod
    public static void setIsShowGuidePage(boolean isShow) {
        MakeupPreferences.setShowGuidePage(isShow);
    }

    @ExportedMethod
    public static Boolean getIsShowGuidePage() {
        return MakeupPreferences.isShowGuidePage();
    }

    /**
     * 启动homActivity
     *
     * @param homeExtra 参数封装bean
     */
    @ExportedMethod
    public static void startMainActivity(Activity activity, HomeExtra homeExtra, boolean isSetTemplate) {
        // The isSetTemplate flag is forwarded to MMainActivity.start together with the extra bean.
        MMainActivity.start(activity, homeExtra, isSetTemplate);
    }

    @ExportedMethod
    public static Intent getHomeIntent(Activity context, HomeExtra extra) {
        // The home intent is built but not started, so the caller decides how to launch it.
        return MMainActivity.createIntent(context, extra);
    }

    @ExportedMethod
    public static boolean isUpdateUser() {
        return AppHelper.isUpdateUser();
    }
}
