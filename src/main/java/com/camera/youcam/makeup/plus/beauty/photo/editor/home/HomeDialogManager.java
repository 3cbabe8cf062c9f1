/*
 * Creates and shows the home screen's alert dialogs on the given MMainActivity, keeping references
 * so that repeated calls can skip dialogs already on screen. The user-plan, beta, update,
 * background-update and permission dialogs are CommonAlertDialogs, and the tip is an
 * OperateAdDialog that loads a URL. showUserPlanDialog runs a chain of guards before showing
 * itself once. dismissAll closes the beta, tip, update and user-plan dialogs it holds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.OperateAdDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DialogBlocker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.e.a_2;

public class HomeDialogManager{
    private static final String TAG = "d";

    private MMainActivity activity;

    /**
     * Built on the first showUserPlanDialog call and then reused; the beta dialog is reused the
     * same way, while the update and background-update dialogs are rebuilt each time they are
     * shown.
     */
    private CommonAlertDialog userPlanDialog;
    private CommonAlertDialog betaDialog = null;
    private CommonAlertDialog updateDialog = null;
    private CommonAlertDialog backgroundUpdateDialog = null;

    private OperateAdDialog tipView;


    public HomeDialogManager(MMainActivity activity) {
        this.activity = activity;
    }

    public void showUserPlanDialog() {
        // Each guard returns without showing anything: fewer than 4 app starts, already shown,
        // blocked by DialogBlocker, already joined, or another dialog visible. For example, on the
        // third start nothing appears.
        if (MakeupPreferences.getStartCount() < 4) {
            return;
        }
        if (MakeupPreferences.isShowedUserPlan()) {
            return;
        }
        if (DialogBlocker.isBlocked()) {
            return;
        }
        if (ModularConfig.isUserPlanJoined()) {
            return;
        }
        if (betaDialog != null && betaDialog.isShowing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (activity.isOperateDialogShowing()) {
            return;
        }
        if (userPlanDialog != null && userPlanDialog.isShowing()) {
            return;
        }

        if (userPlanDialog == null) {
            // The background art depends on the region reported by AppSwitch.
            int bgRes = AppSwitch.isAsia() ? R.drawable.home_user_plan_dialog_bg_asia : R.drawable.home_user_plan_dialog_bg_europe;
            userPlanDialog =
                    new CommonAlertDialog.Builder(activity)
                            .setThemeBgRes(bgRes)
                            .setTitle(R.string.user_experience_title)
                            .setMessage(activity.getString(R.string.user_experience_message))
                            .setPositiveButton(R.string.join_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Joining stores TRUE, and the cancel listener attached below
                                    // stores FALSE.
                                    ModularConfig.setUserPlanJoined(Boolean.TRUE);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .setOnItemClickListener(new CommonAlertDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    // The item click opens the user-plan URL only when a_2.a
                                    // returns true for the application; otherwise it shows a
                                    // network error toast.
                                    if (!a_2.a(BaseApplication.a())) {
                                        ToastUtils.show(activity.getString(R.string.error_network));
                                        return;
                                    }
                                    String userPlanUrl = activity.getString(R.string.user_plan_url);
                                    UserSession.openUrl(activity, userPlanUrl);
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .create();
            userPlanDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    ModularConfig.setUserPlanJoined(Boolean.FALSE);
                }
            });
        }
        userPlanDialog.show();

        // The flag is written right after show, so later calls return at the isShowedUserPlan
        // guard.
        MakeupPreferences.setShowedUserPlan(true);
    }

    /**
     * 后台更新提示
     *
     * @param mainListener 主按钮的回调（提示更新）
     */
    public void showBackgroundUpdateDialog(DialogInterface.OnClickListener mainListener) {
        // A new dialog is built whenever none is on screen, so the latest mainListener is used;
        // while one is showing, the call does nothing.
        if (backgroundUpdateDialog == null || !backgroundUpdateDialog.isShowing()) {
            backgroundUpdateDialog =
                    new CommonAlertDialog.Builder(activity)
                            .setTitle("")
                            .setMessage(R.string.home_background_update_tip)
                            .setPositiveButton(R.string.free_data_install, mainListener)
                            .setNegativeButton(R.string.cancel, null)
                            .setCanceledOnTouchOutside(false)
                            .create();
            backgroundUpdateDialog.show();
        }
    }

    /**
     * 二次弹框(beta包升级提示)
     */
    public void showBetaDialog(DialogInterface.OnDismissListener listener) {
        if (betaDialog != null && betaDialog.isShowing()) {
            return;
        }

        // The dismiss listener is attached only when the dialog is first built, so a listener
        // passed on a later call is not used.
        if (betaDialog == null) {
            betaDialog = new CommonAlertDialog.Builder(activity)
                    .setTitle(R.string.beta_title)
                    .setMessage(activity.getString(R.string.beta_content, VersionChecker.getVersionName()))
                    .setPositiveButton(R.string.beta_btn_know, null)
                    .setCanceledOnTouchOutside(false)
                    .create();
            betaDialog.setOnDismissListener(listener);
        }

        // An exception thrown by show is logged instead of propagated.
        try {
            betaDialog.show();
        } catch (Exception e) {
            Debug.d(TAG, e);
        }
    }

    public void showUpdateDialog(PushData push, DialogInterface.OnClickListener mainListener) {
        // Nothing is shown once the activity is finishing, or while a previous update dialog is
        // still visible.
        if (activity.isFinishing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        updateDialog =
                new CommonAlertDialog.Builder(activity)
                        .setTitle(push.title)
                        .setMessage(push.content)
                        .setPositiveButton(R.string.beta_update_now, mainListener)
                        .setNegativeButton(R.string.beta_update_later, null)
                        .setCanceledOnTouchOutside(false)
                        .create();

        updateDialog.show();
    }

    public void showTip(String url) {
        // The tip dialog is created once; the second check guards against a null result from
        // create, and each call loads the new URL into the same dialog.
        if (tipView == null) {
            tipView = OperateAdDialog.create(activity, null);
        }
        if (tipView != null) {
            tipView.loadUrl(url);
        }
    }

    public void showPermissionDialog() {
        CommonAlertDialog.Builder alertDialogBuilder = new CommonAlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.permission_alert_title);
        alertDialogBuilder.setMessage(R.string.permission_alert_message);
        alertDialogBuilder.setCanceledOnTouchOutside(false);
        alertDialogBuilder.setPositiveButton(R.string.set_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system's application-details settings page for this package, where the
                // user can change permissions.
                Uri packageUri = Uri.parse("package:com.camera.youcam.makeup.plus.beauty.photo.editor");
                Intent intent =
                        new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                activity.startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining finishes the activity, tells the analytics agent that the process is
                // being killed, then exits the app.
                activity.finish();
                AnalyticsAgent.onKillProcess();
                AppHelper.exitApp();
            }
        });
        alertDialogBuilder.create().show();
    }


    public void dismissAll() {
        // Each field stays null until its dialog has been created, so every dismiss is
        // null-checked.
        if (betaDialog != null) {
            betaDialog.dismiss();
        }
        if (tipView != null) {
            tipView.dismiss();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }

        if (userPlanDialog != null) {
            userPlanDialog.dismiss();
        }

    }
}
