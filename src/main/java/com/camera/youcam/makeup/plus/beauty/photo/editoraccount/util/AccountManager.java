package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountChangedEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.google.gson.Gson;
import com.meitu.library.account.open.d;
import com.meitu.library.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's view of the signed-in account. The sign-in SDK holds the login (user id and access
 * token); the user's profile is kept here, across launches.
 */
public class AccountManager {
    private static final String PREFS = "account_user";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "user_id";

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn() {
        return d.isLogin();
    }

    public static boolean isSessionValid() {
        return isLoggedIn();
    }

    public static String getAccessToken() {
        return d.y();
    }

    public static String getAccountUid() {
        return d.getUserId();
    }

    /**
     * The user id as a number; 0 when logged out or when the id is not numeric.
     */
    public static long getAccountUidLong() {
        try {
            return Long.parseLong(getAccountUid());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String getOldAccountUid() {
        AccountUser user = getCurrentUser();
        return user == null ? null : user.getOld_account_uid();
    }

    /**
     * The stored profile of the signed-in user; null when logged out or when the stored profile
     * belongs to another user.
     */
    public static AccountUser getCurrentUser() {
        if (!isLoggedIn()) {
            return null;
        }
        SharedPreferences prefs = prefs();
        String json = prefs.getString(KEY_USER, null);
        if (json == null || !TextUtils.equals(prefs.getString(KEY_USER_ID, null), getAccountUid())) {
            return null;
        }
        return new Gson().fromJson(json, AccountUser.class);
    }

    public static AccountUser getUser() {
        return getCurrentUser();
    }

    public static AccountUser getAccountUser() {
        return getCurrentUser();
    }

    public static AccountUser getLoginUser() {
        return getCurrentUser();
    }

    /**
     * Who is logged in: the stored profile, or, before it has been fetched, a user with only the
     * id; null when logged out.
     */
    public static AccountUser getLoginState() {
        if (!isLoggedIn()) {
            return null;
        }
        AccountUser user = getCurrentUser();
        if (user == null) {
            user = new AccountUser();
            user.setId(getAccountUidLong());
        }
        return user;
    }

    public static String getAccountStatus() {
        return isLoggedIn() ? "logged in as " + getAccountUid() : "logged out";
    }

    /**
     * Stores the profile for the signed-in user. Nothing is stored while logged out.
     */
    public static void saveUser(AccountUser user) {
        if (user == null || !isLoggedIn()) {
            return;
        }
        prefs().edit().putString(KEY_USER, new Gson().toJson(user))
                .putString(KEY_USER_ID, getAccountUid()).apply();
    }

    public static void saveAccountUser(AccountUser user) {
        saveUser(user);
    }

    public static void clearUserInfo() {
        prefs().edit().remove(KEY_USER).remove(KEY_USER_ID).apply();
    }

    public static void logout() {
        boolean wasLoggedIn = isLoggedIn();
        d.logout();
        clearUserInfo();
        if (wasLoggedIn) {
            EventBus.getDefault().post(new AccountChangedEvent(null));
        }
    }

    public static void openAccountPage(Activity activity) {
        d.openLoginPage(activity);
    }

    public static void openLogin(Activity activity) {
        d.openLoginPage(activity);
    }

    public static void login(Activity activity, String title) {
        d.openLoginPage(activity);
    }

    public static void openAccountSettings(Activity activity) {
        d.openAccountPage(activity);
    }

    public static void bindPhone(Activity activity) {
        d.bindPhone(activity);
    }

    /**
     * A sign-in finished: the profile is fetched and stored, and the new account is announced.
     */
    public static void handleWebLogin() {
        EventBus.getDefault().post(new AccountChangedEvent(getLoginState()));
        new AccountUserInfoLoader().loadUserInfo(new BaseApiCallback<AccountUser>() {
            @Override
            public void onParsed(int statusCode, @NonNull AccountUser user) {
                super.onParsed(statusCode, user);
                saveUser(user);
            }
        });
    }
}
