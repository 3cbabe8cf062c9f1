/*
 * Static entry points, each marked @ExportedMethod, through which other modules open user-center
 * screens, start SDK setups and read account state. Most methods forward in one line to
 * SdkInitializer, AccountManager, CountryManager or a screen's own start helper. Only the screen
 * launchers for the main settings, personal settings and account pages build an Intent here. No
 * state is kept in this class, so any call order comes from the code these methods forward to.
 */
package com.obtelio.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.UserAccountActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.obtelio.modular.annotation.ExportedMethod;
import com.obtelio.usercenter.setting.activity.PsSettingActivity;
import com.obtelio.usercenter.setting.activity.SfCameraSettingActivity;
import com.obtelio.usercenter.setting.activity.UCenterActivity;
import com.obtelio.usercenter.setting.activity.UserPlanActivity;
import com.obtelio.usercenter.setting.country.CountryManager;
import com.meitu.library.account.open.d;
import com.meitu.library.application.BaseApplication;

/**
 * 用户中心对外暴露的 API
 */

public class UserCenterOpen {

    /**
     * 获取用户的账户信息
     */
    @ExportedMethod
    public static void getAccountUserInfo() {
        // Nothing is returned; the refresh runs only with a valid session, and the result appears
        // in AccountManager once the response is parsed.
        SdkInitializer.syncAccountUser();
    }

    /**
     * 打开用户中心界面
     */
    @ExportedMethod
    public static void startSettingMainActivity(Activity activity) {
        // The caller's Activity starts the screen, so no NEW_TASK flag is needed here, unlike
        // FileOpenUtils.openFile.
        Intent intent = new Intent(activity, UCenterActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 用户个人设置页面
     */
    @ExportedMethod
    public static void startPersonalSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PsSettingActivity.class));
    }

    /**
     * 自拍设置
     */
    @ExportedMethod
    public static void startSelfieCameraSetting(Fragment fragment, int requestCode) {
        SfCameraSettingActivity.startFromFragment(fragment, requestCode);
    }

    /**
     * 开始加载国家信息
     */
    @ExportedMethod
    public static void startLoadCountyTask(){
        CountryManager.getInstance().loadCountries();
    }


    @ExportedMethod
    public static void onRequestPhonePermissions() {
        d.a(BaseApplication.a());
    }


    /**
     * 弹出账户界面
     */
    @ExportedMethod
    public static void startUserAccount(Activity activity, UserCenterExtra extra) {
        // A null extra is replaced by a default whose mFrom is DEFAULT, so UserAccountActivity
        // always receives an extra.
        if (null == extra) {
            extra = new UserCenterExtra();
            extra.mFrom = UserCenterExtra.DEFAULT;
        }

        Intent intent = new Intent(activity, UserAccountActivity.class);
        // The extra is stored under the class's simple name, UserCenterExtra, so
        // UserAccountActivity must read it under that same key.
        intent.putExtra(UserCenterExtra.class.getSimpleName(), extra);
        activity.startActivity(intent);
    }

    /**
     * The wallet and MTCP web setups both pass d.m() from the class that initMeituAccount
     * configures.
     */
    @ExportedMethod
    public static void initWallet() {
        SdkInitializer.initWalletSdk();
    }

    @ExportedMethod
    public static void initMTCPWeb() {
        SdkInitializer.initMtcpWebSdk();
    }


    @ExportedMethod
    public static void initPayment() {
        // Unlike the wallet and web setups, the payment setup does not read d.m().
        SdkInitializer.initPaymentSdk();
    }

    /**
     * 启动用户计划界面
     */
    @ExportedMethod
    public static void startUserPlanActivity(Context context, String prizeInfo) {
        UserPlanActivity.start(context, prizeInfo);
    }


    /**
     * 初始化账户SDK
     */
    @ExportedMethod
    public static void initMeituAccount() {
        SdkInitializer.initAccountSdk();
    }

    /**
     * 获取登陆用户的 ucId
     */
    @ExportedMethod
    public static long getAccountUidLong() {
        return AccountManager.getAccountUidLong();
    }

    /**
     * 获取登陆用户的 ucId（字符串形式）
     */
    @ExportedMethod
    public static String getAccountUid() {
        return AccountManager.getAccountUid();
    }


    @ExportedMethod
    public static String getOldAccountUid() {
        return AccountManager.getOldAccountUid();
    }

    /**
     * MtAccount SDK对应的 token
     */
    @ExportedMethod
    public static String getAccessToken() {
        return AccountManager.getAccessToken();
    }


    /**
     * 判断当前是否登陆
     */
    @ExportedMethod
    public static boolean accountIsSessionValid() {
        // The same check decides whether getAccountUserInfo refreshes the stored user at all.
        return AccountManager.isSessionValid();
    }

    /**
     * 账户登出
     */
    @ExportedMethod
    public static void accountLogout() {
        // Logout goes through AccountManager, the same class that answers the uid, token and
        // session queries above.
        AccountManager.logout();
    }

}
