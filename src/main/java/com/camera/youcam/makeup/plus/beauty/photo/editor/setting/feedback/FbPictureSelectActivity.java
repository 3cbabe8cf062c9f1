/*
 * Lets the user pick a feedback picture from the album or the camera, passes it to the send
 * screen, and relays the final result to its own caller. onCreate builds and shows a two-item
 * dialog. Picking an item launches the album (request 102) or the camera (100), and
 * onActivityResult forwards the returned FILE_PATH to FbPictureSendActivity (103). When that
 * screen answers, this activity either reopens the album or returns RESULT_OK with the send
 * screen's intent, which carries send_path. A non-OK result from any of the three screens finishes
 * this activity.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.camera.normal.NCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.d.d;

import java.io.File;

/**
 * Function: 本activity实现from 1.选择来源 2.跳转到拍照或者相册 3.获取照片
 */
public class FbPictureSelectActivity extends MTBaseActivity {
    final private String TAG = FbPictureSelectActivity.class.getSimpleName();

    private CommonAlertDialog alertDialog;
    private String[] options;

    /**
     * Builds the dialog but does not show it; onCreate calls show() right after, so alertDialog is
     * non-null by then. The item index follows the options order: 0 is the album, 1 the camera.
     */
    private void showPickerDialog() {
        options = new String[2];

        options[0] = getString(R.string.select_from_album);
        options[1] = getString(R.string.take_photo);

        alertDialog = new CommonAlertDialog.Builder(this)
                .setItems(options, new CommonAlertDialog.CheckListener() {
                    @Override
                    public void onItemCheck(int index, boolean checked) {
                        if (index == 0) {
                            pickFromAlbum();
                        } else if (index == 1) {
                            takePhoto();
                        }
                    }
                })
                .create();

        // Dismissing the dialog cancels and closes this activity, so leaving the chooser without a
        // choice returns RESULT_CANCELED to the caller.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Returns false without starting anything when d.c() is false, the path is empty or no file
     * exists there; onActivityResult turns false into a read-failure toast and finish. On success
     * the source tag travels as photo_from, which the send screen uses for its title and back
     * behaviour.
     */
    private boolean openSendPage(final String path, final String from) {
        if (!d.c()) {
            return false;
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        Intent intent = new Intent(this, FbPictureSendActivity.class);
        intent.putExtra("ori_path", path);
        intent.putExtra("photo_from", from); // 用于选择来自系统相册还是拍照
        startActivityForResult(intent, REQ_FB_CHECK_RESULT);

        ActivityTransitions.slideUpIn(this);

        return true;
    }

    private static final int REQ_ALBUM_CODE = 102;
    private static final int REQ_CAMERA_CODE = 100;
    private static final int REQ_FB_CHECK_RESULT = 103;

    /**
     * Also called from the reselect branch of onActivityResult, so the album can open again after
     * the send screen returns.
     */
    private void pickFromAlbum() {
        final AlbumExtra extra = new AlbumExtra();
        extra.mFrom = 5;
        AlbumModuleBridge.startForResultWithFlags(this, extra, REQ_ALBUM_CODE, Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        ActivityTransitions.slideUpIn(this);

    }

    private void takePhoto() {
        final CameraExtra extra = new CameraExtra();
        extra.mWhat = 8;
        NCameraActivity.start(this, extra, false, REQ_CAMERA_CODE);

        ActivityTransitions.slideUpIn(this);
    }

    /**
     * Every close, including the dismiss and failure paths, gets the slide-down animation that
     * pairs with the slide-up used when screens open.
     */
    @Override
    public void finish() {
        super.finish();

        ActivityTransitions.slideDownOut(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancel or failure from the album, camera or send screen ends this flow at once; the
        // caller then sees RESULT_CANCELED unless setResult was called earlier.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case REQ_ALBUM_CODE:
            case REQ_CAMERA_CODE:
                if (result != null) {
                    String path = result.getStringExtra("FILE_PATH");

                    // requestCode picks the source tag: 102 gives photo_from_album, 100 gives
                    // photo_from_camera.
                    if (TextUtils.isEmpty(path) || !openSendPage(path, requestCode == REQ_ALBUM_CODE ? "photo_from_album" : "photo_from_camera")) {
                        ToastUtils.show(getString(R.string.picture_read_fail));
                        finish();
                    }
                }
                break;
            case REQ_FB_CHECK_RESULT:
                if (result != null) {
                    final boolean needReselect = result.getBooleanExtra("need_to_reselect_from_album", false);

                    // The send screen asks to reselect when the user backs out of an album
                    // picture, so the album opens again and this activity stays alive; otherwise
                    // its intent, with send_path, goes straight to the caller.
                    if (needReselect) {
                        pickFromAlbum();
                    } else {
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }
                break;
            default:

        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showPickerDialog();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be attached when the activity is destroyed, so it is dismissed
        // here.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
