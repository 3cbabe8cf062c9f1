/*
 * Base activity that shows a privacy-terms dialog and hands the user's choice to subclasses
 * through onAgreementResult. The dialog is built once and reused. Accepting or declining stores
 * the choice through NetworkUtil, passes true or false to onAgreementResult and logs an analytics
 * event. Dismissal marks the dialog as dismissed in PrivacyDialogUtil and passes null. Item clicks
 * open the user agreement or privacy page in a web view, and onDestroy dismisses the dialog and
 * clears it, so a later call builds a new one.
 */
package com.obtelio.usercenter;

import android.content.DialogInterface;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.NetworkUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.PrivacyDialogUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.a.b_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹出隐私条款对话框
 */

public class MTPrivacyDialogActivity extends MTBaseActivity {

    /**
     * Built on the first showPrivacyDialog call and reused by later calls until onDestroy
     * dismisses it and sets it back to null.
     */
    private CommonAlertDialog dialog;

    /**
     * The argument is used as the dialog's message text, not as a package name.
     */
    protected void showPrivacyDialog(String packageName) {
        if (dialog == null) {
            dialog = new CommonAlertDialog.Builder(this)
                    .setTitle(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.string.user_privacy_title)
                    .setMessage(packageName)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.string.user_privacy_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean agreed = true;
                            // NetworkUtil's privacy flag is the same one that SdkInitializer's
                            // agreement callback reads, so accepting here also counts as consent
                            // for the account SDK.
                            NetworkUtil.setPrivacyAgreed(agreed);
                            onAgreementResult(agreed);
                            setAgreementAccepted(agreed);

                            // The map holds one entry, keyed by the user's choice, so it is sized
                            // 1. Only the value differs between the two buttons, letting both
                            // share the one event name.
                            Map<String, String> map = new HashMap<>(1);
                            map.put("用户选择", "同意并继续");
                            AnalyticsAgent.logEvent("user_agreement_popup", map);
                        }
                    })
                    .setNegativeButton(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.string.user_privacy_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            boolean disagree = false;
                            NetworkUtil.setPrivacyAgreed(disagree);
                            onAgreementResult(disagree);
                            setAgreementAccepted(disagree);

                            Map<String, String> map = new HashMap<>(1);
                            map.put("用户选择", "不同意");
                            AnalyticsAgent.logEvent("user_agreement_popup", map);
                        }
                    })
                    .setOnDismissListener(new CommonAlertDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            PrivacyDialogUtil.setDismissed(true);
                            // Dismissal passes null, a third value besides the true and false from
                            // the buttons, which is why onAgreementResult takes a Boolean rather
                            // than a boolean.
                            onAgreementResult(null);
                        }
                    })
                    .setOnItemClickListener(new CommonAlertDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            CommonWebViewExtra extra = new CommonWebViewExtra();
                            // Index 0 opens the user agreement URL and index 1 the privacy URL;
                            // any other index leaves mUrl unset, and the web view is still
                            // started.
                            if (index == 0) {
                                extra.mUrl = b_2.d(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.string.user_agreement_url);
                            } else if (index == 1) {
                                extra.mUrl = b_2.d(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.string.user_privacy_url);
                            }
                            AppModuleBridge.startCommonWebViewActivity(MTPrivacyDialogActivity.this, extra);
                        }
                    })
                    .create();
        }

        dialog.show();
    }

    /**
     * Empty hook for subclasses: it receives true on accept, false on decline and null on dismiss.
     */
    protected void onAgreementResult(Boolean agreed){
    }

    private void setAgreementAccepted(boolean agreed) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity, and clearing the
        // field means a new dialog is built the next time.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
