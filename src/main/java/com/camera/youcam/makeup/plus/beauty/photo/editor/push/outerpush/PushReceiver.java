/*
 * Receives callbacks from the push SDK. A new token is uploaded to the server, and the device is
 * bound to the account of a logged-in user. After a successful upload the token and client key are
 * stored and a sticky TokenEvent is posted. Incoming messages go to
 * NotificationHelper2.handlePush, and a tapped message is reported to the SDK before the start-up
 * screen is opened.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.api.ResponseCode;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.api.AccountApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CommonBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.obtelio.mkit.mlog.MLog;
import com.obtelio.pushkit.sdk.MeituPush;
import com.obtelio.pushkit.sdk.MeituPushReceiver;
import com.obtelio.pushkit.sdk.info.PushChannel;
import com.obtelio.pushkit.sdk.info.PushInfo;
import com.meitu.library.util.app.PackageInstallChecker;
import org.greenrobot.eventbus.EventBus;

public class PushReceiver extends MeituPushReceiver {

    private final static String TAG = "PushReceiver";
    /**
     * Language plus install info, joined with "_"; when it differs from the stored key, the token
     * is uploaded again even if it hasn't changed.
     */
    private String clientKey;
    /**
     * Guard against parallel uploads from this receiver object; set before the request and cleared
     * in each callback.
     */
    private boolean tokenUpdating;

    public PushReceiver() {
        clientKey = LanguageUtil.getLanguage() + "_" + PackageInstallChecker.getInstallInfo();
        tokenUpdating = false;
    }

    public static void registerPush(Context context, String cid) {
        // Rejects both an empty id and the literal text "null".
        if (TextUtils.isEmpty(cid) || "null".equals(cid)) {
            MLog.log("PushReceiver-registerPush cid is empty or =" + cid);
            return;
        }
        // Binding only happens for a logged-in user; each result of the bind call is only logged.
        if (UserSession.isLoggedIn()) {
            new AccountApi().bindAccount(cid, new BaseApiCallback<CommonBean>() {
                @Override
                public void onParsed(int statusCode, @NonNull CommonBean commonBean) {
                    MLog.log("PushReceiver-push clientId register success!");
                }

                @Override
                public void onApiErrorUi(ErrorBean errorBean) {
                    MLog.log("PushReceiver-postException:" + errorBean.getError());
                }

                @Override
                public void onExceptionUi(APIException e) {
                    MLog.log("PushReceiver-postException:" + e.getStatusCode() + "===" + e.getErrorType() + "---" + e.getResponse());
                }
            });
        }

    }

    /**
     * Sends the old and new token to the server. It returns early when the token and the stored
     * clientKey are both unchanged (a null old token always proceeds) or while an earlier request
     * is in flight, so repeated callbacks don't start parallel uploads.
     */
    private void updateToken(final Context context, String oldToken, final String newToken, String uid) {
        if (oldToken != null && oldToken.equals(newToken) && clientKey.equals(PushPreferences.getAddTokenInfo()))
            return;
        if (tokenUpdating)
            return;
        tokenUpdating = true;
        new AccountApi().upgradeToken(oldToken, newToken, uid, new BaseApiCallback<ResponseCode>() {
            @Override
            public void onParsed(int statusCode, @NonNull ResponseCode responseCode) {
                super.onParsed(statusCode, responseCode);
                // Cleared for any response code, and on an API error or a failed request, so the
                // next token callback can try again.
                tokenUpdating = false;
                // Code 0 counts as success; only then are the token and the client key stored, so
                // a failed upload is retried on the next token callback.
                if (responseCode.getCode() == 0) {
                    // Sticky, so a subscriber that registers later still gets the latest token.
                    EventBus.getDefault().postSticky(new TokenEvent(newToken));
                    PushPreferences.saveDeviceToken(context, newToken);
                    MLog.log("PushReceiver-oupdateToken--nReceiveCID-cid:" + PushPreferences.getDeviceToken(context));
                    PushPreferences.saveOldToken(context, newToken);
                    // Storing clientKey here is what makes onReceiveToken skip the next callback
                    // with the same token.
                    PushPreferences.saveAddTokenInfo(clientKey);
                    String bindUid = UserSession.getBindUid();
                    if (!TextUtils.isEmpty(bindUid)) {
                        // Refreshed only when a bound uid already exists.
                        UserSession.refreshBinding();
                        MLog.log("PushReceiver-upgradeToken--bindUid-cid:" + bindUid);
                    }
                }
            }

            @Override
            public void onApiErrorReceived(ErrorBean errorBean) {
                tokenUpdating = false;
            }

            @Override
            public void onExceptionReceived(APIException exceptionBean) {
                tokenUpdating = false;
            }
        });
    }

    @Override
    protected void onReceiveToken(Context context, String token, PushChannel channel) {
        // Token callbacks that come within 2000 ms, as judged by MTBaseActivity.isFastClick, are
        // dropped.
        if (MTBaseActivity.isFastClick(2000L)) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            registerPush(context, token);
        }
        MLog.log("PushReceiver-onReceiveToken--token:" + token);
        String oldToken = PushPreferences.getOldToken(context);
        boolean isAdded = clientKey.equals(PushPreferences.getAddTokenInfo());
        boolean isTokenSame = token.equals(oldToken);
        // Uploads when either the token or the client key differs from what was last stored; for
        // example, the same token after a language change still uploads.
        if (!isAdded || !isTokenSame) {
            updateToken(context, oldToken, token, UserSession.getUid());
        }
    }

    @Override
    protected void onPush(Context context, PushInfo pushInfo, PushChannel channel) {
        MLog.log("PushReceiver-onPush-->" + channel);
        // The notification id and click intent are worked out inside handlePush from the message's
        // url.
        NotificationHelper2.getInstance().handlePush(pushInfo);
    }

    @Override
    protected void onClickedPush(Context context, PushInfo pushInfo, PushChannel channel) {
        if (pushInfo == null) {
            MLog.log("PushReceiver-onClickedPush--> PushInfo is null");
            return;
        }
        // The click is reported to the push SDK before the app is opened.
        MeituPush.requestMsgClick(context, pushInfo, channel);
        MLog.log("PushReceiver-onClickedPush-->" + channel + " pushInfo = " + pushInfo);
        // Built with type 0 rather than the protocol's type, so the "type" extra is 0 for clicks
        // that come through here.
        Intent intent = NotificationHelper2.getInstance().buildClickIntent(pushInfo, 0);
        // The receiver's context is not an Activity, so starting one needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
