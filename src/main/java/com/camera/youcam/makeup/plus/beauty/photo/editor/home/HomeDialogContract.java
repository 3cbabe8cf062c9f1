/*
 * Lists the dialog operations the home screen offers: user-plan, update, beta, permission, notice
 * and tip prompts, plus calls to turn dialogs on or off and to dismiss all of them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.content.DialogInterface;

import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushDialog;

public interface HomeDialogContract {
    /**
     * 显示 user plan dialog
     */
    void showUserPlanDialog();

    /**
     * 显示后台更新提示
     *
     * @param mainListener 主按钮的回调（提示更新）
     */
    void showBackgroundUpdateDialog(DialogInterface.OnClickListener mainListener);


    /**
     * 显示版本更新提示
     */
    void showBetaDialog(DialogInterface.OnDismissListener listener);

    /**
     * 显示应用内部推送通知
     */
    void showUpdateDialog(PushData push, DialogInterface.OnClickListener mainListener);

    /**
     * Variant of showUpdateDialog that reports the main button through a PushDialog.DialogCallback
     * instead of a DialogInterface listener.
     */
    void showUpdateDialogWithCallback(PushData push, PushDialog.DialogCallback mainListener);

    /**
     * 显示官方提示信息
     *
     * @param url 加载的链接
     */
    void showTip(String url);

    /**
     * 控制是否显示dialogs
     */
    void setDialogsEnabled(boolean isEnabled);

    /**
     * 显示权限对话框
     */
    void showPermissionDialog();

    /**
     * 取消所有对话框
     */
    void dismissAll();

    /**
     * 显示公告对话框
     */
    void showNoticeDialog();
}
