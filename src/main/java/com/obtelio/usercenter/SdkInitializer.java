/*
 * Sets up the account, wallet, MTCP web and payment SDKs, and refreshes the stored account user.
 * initAccountSdk configures the account SDK in several calls on d. Its builder links the SDK's
 * agreement state to NetworkUtil's privacy flag, which the privacy dialog also sets. The wallet
 * and web setups both pass d.m() from the class that initAccountSdk configures. The wallet and
 * payment setups select API environment 1 in the test environment and 0 otherwise.
 */
package com.obtelio.usercenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login.SnsLoginCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login.WebLoginListener;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountUserInfoLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.AppEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.ResponseCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.obtelio.mtcpweb.MTCPWebHelper;
import com.obtelio.mtwallet.MTWalletSDK;
import com.obtelio.pay.MTPaySDK;
import com.meitu.library.account.bean.AccountSdkAgreementBean;
import com.meitu.library.account.open.DeviceMessage;
import com.meitu.library.account.open.d;
import com.meitu.library.account.open.g;
import com.meitu.library.account.open.h;
import com.meitu.library.account.open.l;
import com.meitu.library.account.util.ad;
import com.meitu.library.analytics.Teemo;
import com.meitu.library.application.BaseApplication;

/**
 * 账户相关SDK的初始化
 */

public class SdkInitializer {
    public static void initAccountSdk() {
        //账号配置信息初始化
        if (AppEnvironment.isTestEnvironment()) {
            d.a(1);
        }

        //账户服务初始化
        d.a(true);

        d.a(new SnsLoginCallback());
        d.a(new WebLoginListener());

        l.b_2 appInfo = new l.b_2("YOUR_APP_ID", "YOUR_APP_KEY");
        l.c_2 clientInfo = new l.c_2("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
        d.a(new l(clientInfo, appInfo));

        d.f(true);

        ad sdkConfig = new ad.a_2().a(false).b(false).c(true).a();
        AccountSdkAgreementBean.a_2 agreementBuilder = new AccountSdkAgreementBean.a_2();
        agreementBuilder.a(com.meitu.library.util.a.b_2.d(R.string.user_privacy));
        agreementBuilder.b(com.meitu.library.util.a.b_2.d(R.string.user_privacy_agreement_url));
        agreementBuilder.c("、");
        agreementBuilder.a(0xFF000000);
        AccountSdkAgreementBean bean = new AccountSdkAgreementBean(agreementBuilder);

        d.a().setUse_sdk_profile(false);

        // The device message wraps Teemo.getGid(), the same gid that initMtcpWebSdk gives
        // MTCPWebHelper, and the test-environment flag is passed twice to the builder.
        d.a(BaseApplication.a(), new com.meitu.library.account.open.a_2.a_3(AppEnvironment.getChannel(), new DeviceMessage(Teemo.getGid())).a(AppEnvironment.isTestEnvironment(), AppEnvironment.isTestEnvironment())
                .a(sdkConfig)
                .a(bean, new g() {
                    // The callback reads and writes NetworkUtil's privacy flag, so consent
                    // recorded by either the SDK or the privacy dialog is seen by the other.
                    @Override
                    public boolean a() {
                        //返回用户是否已同意用户协议
                        return NetworkUtil.isPrivacyAgreed();
                    }

                    @Override
                    public void b() {
                        //用户已同意过用户协议，更新状态
                        NetworkUtil.setPrivacyAgreed(true);
                    }
                })
                .a());

        // Whatever Activity and View the SDK passes in get ScreenUtils' window style, with the
        // flags false and true, and then its view style.
        d.a(new h() {
            @Override
            public void a(Activity activity, View view) {
                ScreenUtils.applyWindowStyle(activity, false, true);
                ScreenUtils.applyViewStyle(view);
            }
        });
    }

    /**
     * Does nothing without a valid session. Only onParsed is overridden, so a failed load leaves
     * the stored user unchanged, and the saved user can be read through AccountManager only after
     * the response is parsed.
     */
    public static void syncAccountUser() {
        if (AccountManager.isSessionValid()) {
            AccountUserInfoLoader accountUserInfoLoader = new AccountUserInfoLoader();
            accountUserInfoLoader.loadUserInfo(new ResponseCallback<AccountUser>() {
                @Override
                public void onParsed(int code, @NonNull AccountUser user) {
                    // The base callback's handling runs before the user is saved.
                    super.onParsed(code, user);
                    AccountManager.saveAccountUser(user);
                }
            });
        }
    }
    public static void initWalletSdk() {
        // The environment is set before init; the channel is set only after init, unlike the
        // payment setup.
        MTWalletSDK.setupApiEnvironment((AppEnvironment.isTestEnvironment()) ? 1 : 0);
        try {
            MTWalletSDK.init(BaseApplication.a(), d.m());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MTWalletSDK.setChannel(AppEnvironment.getChannel());
    }

    public static void initMtcpWebSdk() {
        // There is no try here, unlike the wallet and payment setups, so an exception from
        // MTCPWebHelper.init reaches the caller and the channel and gid are not set.
        MTCPWebHelper.init(BaseApplication.a(), d.m());
        MTCPWebHelper.setChannel(AppEnvironment.getChannel());
        MTCPWebHelper.setGid(Teemo.getGid());


    }

    public static void initPaymentSdk() {
        // The environment and channel are both set before init. An init exception is printed and
        // swallowed, so the caller gets no signal of failure.
        MTPaySDK.setupApiEnvironment((AppEnvironment.isTestEnvironment()) ? 1 : 0);
        MTPaySDK.setChannel(AppEnvironment.getChannel());
        try {
            MTPaySDK.init(BaseApplication.a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
