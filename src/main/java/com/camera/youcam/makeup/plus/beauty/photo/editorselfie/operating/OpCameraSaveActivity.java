/*
 * Shows the photo the camera left in SelfieSaveManager and lets the user save or discard it. Save
 * runs SaveImageTask on the background executor, which writes the bitmap as a JPEG to a new path.
 * On success, finishWithResult returns that path plus the materialId given to start as RESULT_OK
 * and closes the screen. Cancel finishes without setting a result, and a failed save keeps the
 * screen open.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.MagicTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BitmapRecycledImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SelfieSaveManager;

public class OpCameraSaveActivity extends MTBaseActivity implements View.OnClickListener {

    /**
     * Always uses request code 1. The id travels in the "materialId" extra and is echoed back in
     * the result.
     */
    public static void start(Activity activity, String materialId) {
        Intent intent = new Intent(activity, OpCameraSaveActivity.class);
        intent.putExtra("materialId", materialId);
        activity.startActivityForResult(intent, 1);
    }

    private Bitmap bitmap;

    private String materialId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operating_camera_save_activity);
        materialId = getIntent().getStringExtra("materialId");

        initViews();
        loadPicture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.meitu.library.util.b.a_2.b(bitmap);
    }

    private void initViews() {
        findViewById(R.id.operating_camera_save_iv).setOnClickListener(this);
        findViewById(R.id.operating_camera_share_cancel_iv).setOnClickListener(this);
        // The cancel view is looked up again as a MagicTextView so it can draw its icon above the
        // text, with a stroke and white text.
        MagicTextView cancel = (MagicTextView) findViewById(R.id.operating_camera_share_cancel_iv);
        cancel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_back_white_sel, 0, 0);
        cancel.setShowStroke(true);
        cancel.setTextColor(getResources().getColor(R.color.white));
    }

    private void loadPicture() {
        BitmapRecycledImageView imageView = (BitmapRecycledImageView) findViewById(R.id.operating_camera_save_pic_iv);
        SelfieSaveManager manager = SelfieSaveManager.getInstance();
        bitmap = manager.getOriginalBitmap();
        if (com.meitu.library.util.b.a_2.a(bitmap)) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Pictures no taller than 4:3 get a 4:3 view height
            if (1.0f * h / w  <= 1.33333334f) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The +0.5 rounds the 4/3 multiple to the nearest pixel before the int cast. For a
                // value of 1080 the height becomes 1440.
                params.height = (int) (com.meitu.library.util.c.a_2.j() * 4.0 / 3 + 0.5);
                imageView.setLayoutParams(params);
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    public void saveImage() {
        new SaveImageTask(this, bitmap).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    @Override
    public void onClick(View v) {
        // When isFastClick(500) reports true the click is dropped, so repeated taps do not start
        // several save tasks.
        if (isFastClick(500)) {
            return;
        }
        if (v.getId() == R.id.operating_camera_save_iv) {
            saveImage();
        } else if (v.getId() == R.id.operating_camera_share_cancel_iv) {
            finish();
        }
    }

    /**
     * Because the class is static, it holds no implicit reference to the activity. The host is
     * handed to BaseAsyncTask and given back to onPreExecute and onPostExecute.
     */
    private static class SaveImageTask extends BaseAsyncTask<OpCameraSaveActivity, Void, String> {

        private Bitmap bitmap;

        private SaveImageTask(OpCameraSaveActivity host, Bitmap bitmap) {
            super(host);
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Void... params) {
            // The path stays null when the bitmap check fails, when writing returns false or when
            // an exception is thrown, and onPostExecute treats null as failure.
            String path = null;
            try {
                if (com.meitu.library.util.b.a_2.a(bitmap)) {
                    path = FileNameUtils.createImagePath();
                    boolean ok = com.meitu.library.util.b.a_2.a(bitmap, path, Bitmap.CompressFormat.JPEG);
                    if (!ok) {
                        path = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return path;
        }

        @Override
        protected void onPreExecute(OpCameraSaveActivity host) {
            if (host != null) {
                host.showProgressDialog();
            }
        }

        @Override
        protected void onPostExecute(@NonNull OpCameraSaveActivity host, String path) {
            // On failure only the dialog is dismissed: no message is shown and the activity stays
            // open.
            host.dismissDialog();
            if (!TextUtils.isEmpty(path)) {
                host.finishWithResult(path);
            }
        }
    }


    private void finishWithResult(String path) {
        // A screen that is already finishing gets no result, so a late task completion does not
        // call setResult after finish.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // These are the extras that OpCameraActivity forwards unchanged as its own result.
        intent.putExtra("FILE_PATH", path);
        intent.putExtra("materialId", materialId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
