package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 用来完成跨模块功能调用, here the user module (com.obtelio.usercenter.UserCenterOpen).
 * Like the other bridges it finds the module by name at runtime; while the module is missing, the
 * user counts as logged out and the calls that open screens do nothing.
 */
public class UserSession {

    private static final String MODULE = "com.obtelio.usercenter.UserCenterOpen";

    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    private static Object call(String name, Class<?>[] types, Object... args) {
        StringBuilder key = new StringBuilder(name);
        for (Class<?> type : types) {
            key.append('_').append(type.getName());
        }
        try {
            Method method = methodCache.get(key.toString());
            if (method == null) {
                method = Class.forName(MODULE).getMethod(name, types);
                method.setAccessible(true);
                methodCache.put(key.toString(), method);
            }
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final Class<?>[] NONE = new Class<?>[0];

    public static String getAccessToken() {
        return (String) call("getAccessToken", NONE);
    }

    public static boolean isLoggedIn() {
        return Boolean.TRUE.equals(call("accountIsSessionValid", NONE));
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** The logged-in user's id, or null. */
    public static String getUid() {
        return (String) call("getAccountUid", NONE);
    }

    public static String getUserId() {
        return getUid();
    }

    public static String getAccountId() {
        return getUid();
    }

    /** The key that the user's own records (feedback chats) are stored under. */
    public static String getUserKey() {
        return getUid();
    }

    /** The user id as a number, 0 when logged out. */
    public static long getTimestamp() {
        Object uid = call("getAccountUidLong", NONE);
        return uid == null ? 0 : (Long) uid;
    }

    /** The user that push messages were bound to before, if any. */
    public static String getBindUid() {
        return (String) call("getOldAccountUid", NONE);
    }

    /** Binds push messages to the current user again. */
    public static void refreshBinding() {
        AppModuleBridge.registerPush(BaseApplication.a(), getTimestamp());
    }

    public static void logout() {
        call("accountLogout", NONE);
    }

    public static void refreshUserInfo() {
        call("getAccountUserInfo", NONE);
    }

    public static void init() {
        call("startLoadCountyTask", NONE);
    }

    public static void initAccount() {
        call("initMeituAccount", NONE);
    }

    public static void initUserModule() {
        call("initWallet", NONE);
    }

    public static void initUserCenter() {
        call("initMTCPWeb", NONE);
    }

    public static void initLogin() {
        call("initPayment", NONE);
    }

    public static void onPhoneStateGranted() {
        call("onRequestPhonePermissions", NONE);
    }

    public static void openUserCenter(Context context, UserCenterExtra extra) {
        if (context instanceof Activity) {
            startUserCenter((Activity) context, extra);
        }
    }

    public static void startUserCenter(Activity activity, UserCenterExtra extra) {
        call("startUserAccount", new Class<?>[]{Activity.class, UserCenterExtra.class}, activity, extra);
    }

    /** Opens the user plan page at url. */
    public static void openUrl(Context context, String url) {
        call("startUserPlanActivity", new Class<?>[]{Context.class, String.class}, context, url);
    }

    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    /** The personal settings, which ask for a login first. */
    public static void requireLogin(Activity activity) {
        call("startPersonalSettingActivity", new Class<?>[]{Activity.class}, activity);
    }

    /** The selfie settings; the result comes back to the fragment under requestCode. */
    public static void requestLogin(Fragment fragment, int requestCode) {
        call("startSelfieCameraSetting", new Class<?>[]{Fragment.class, int.class}, fragment, requestCode);
    }
}
