/*
 * Acts as a launch point for the account page. On the first onResume it logs an AccountStatistics
 * event and calls AccountManager.openAccountPage, and on any later resume, when the user comes
 * back to it, it finishes. For its whole lifetime it keeps a LoginResultListener registered on the
 * default EventBus. When that listener's onLoginFinished runs, it packs the status, the URL and
 * the current AccountManager login state into an AccountEvent and posts it on the same bus.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity;

import android.os.Bundle;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountCallbackAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.statistics.AccountStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.UserCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class UserAccountActivity extends MTBaseActivity {
    private LoginResultListener loginListener = new LoginResultListener();
    /**
     * Not saved across recreation, so a new instance treats its first resume as the initial entry
     * again.
     */
    private boolean firstResume = true;
    private UserCenterExtra userCenterExtra;

    private void readExtra() {
        // 读取extra传入的参数数据
        userCenterExtra = getIntent().getParcelableExtra(UserCenterExtra.class.getSimpleName());
        // Falls back to a default extra so onResume can read mFrom without a null check.
        if (userCenterExtra == null) {
            userCenterExtra = new UserCenterExtra();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUtils.applyWindowStyle(this, false, true);
        // 读取参数
        readExtra();

        // Registered here before onResume opens the account page, and unregistered in onDestroy,
        // so it follows the activity's lifetime.
        EventBus.getDefault().register(loginListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(loginListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次进入时打开账号页面，再次回到此页面时直接关闭
        if (firstResume) {
            firstResume = false;
            AccountStatistics.logEvent(
                userCenterExtra.mFrom == 4 ? "" :
                    userCenterExtra.mFrom == 2 ? "" :
                        userCenterExtra.mFrom == 3 ? "" :
                            userCenterExtra.mFrom == 5 ? "" : ""
            );
            AccountManager.openAccountPage(this);
        } else {
            finish();
        }
    }

    private class LoginResultListener extends AccountCallbackAdapter {
        @Override
        public void onLoginFinished(int status, String url) {
            AccountEvent event = new AccountEvent(AccountManager.getLoginState());
            event.setUrl(url);
            event.setStatus(status);
            EventBus.getDefault().post(event);
        }

    }
}
