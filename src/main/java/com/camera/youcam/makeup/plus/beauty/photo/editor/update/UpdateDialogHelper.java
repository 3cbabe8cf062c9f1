/*
 * Shows a two-button update prompt. When the user accepts, it either opens the Google update link
 * or downloads the latest package into StorageUtil.downloadDir. showUpdateDialog passes the
 * default cancel label to showUpdateDialogWithCancel. That method builds the dialog, wires
 * createDownloadListener to the positive button, shows it and returns it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.service.download.DownloadService;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ChannelChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileOpener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;

import java.io.File;

public class UpdateDialogHelper {

    public static CommonAlertDialog showUpdateDialog(Activity activity, String message) {
        return showUpdateDialogWithCancel(activity, message, activity.getString(R.string.cancel));
    }

    public static CommonAlertDialog showUpdateDialogWithCancel(Activity activity, String message, String cancelBtnText) {
        // A null or finishing activity yields null and nothing is shown, so callers must allow for
        // a null result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.app_update_now),
                        createDownloadListener(activity))
                .setNegativeButton(cancelBtnText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .create();
        dialog.show();
        return dialog;
    }

    @NonNull
    private static DialogInterface.OnClickListener createDownloadListener(final Activity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (ChannelChecker.isGoogleChannel()) {
                    FileOpener.openUrl(activity, activity.getString(R.string.google_update_url), com.meitu.library.util.a.a_2.b());
                    return;
                } else {
                    if (!com.meitu.library.util.e.a_2.a(CameraApplication.getInstance())) {
                        ToastUtils.showTip(R.string.error_network);
                        return;
                    }
                    try {
                        // The trailing slash is appended, so DownloadService receives a directory
                        // path ending in a separator.
                        String dir = StorageUtil.downloadDir + "/";
                        if (!new File(dir).exists()) {
                            new File(dir).mkdirs();
                        }
                        DownloadService.startDownloadLatest(activity, "https://download.example/latest.apk", dir);
                    } catch (Exception e1) {
                        try {
                            Intent viewIntent = new Intent();
                            viewIntent.setAction(Intent.ACTION_VIEW);
                            viewIntent.setData(Uri.parse("https://download.example/latest.apk"));
                            activity.startActivity(viewIntent);
                        } catch (Exception e2) {
                            Debug.b(e2);
                        }
                    }
                }
                dialogInterface.dismiss();
            }
        };
    }
}
